package activeteam.fileChooser;

import javax.swing.filechooser.FileView;

/**
 * TODO
 */
public class CustomFileViewFactory {
  public static FileView getCsvFileView() { throw new UnsupportedOperationException(); }
}
