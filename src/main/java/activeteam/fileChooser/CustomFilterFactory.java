package activeteam.fileChooser;

import javax.swing.filechooser.FileFilter;

/**
 * TODO
 */
public class CustomFilterFactory {
  public static FileFilter getCsvFilter() { throw new UnsupportedOperationException(); }
}
