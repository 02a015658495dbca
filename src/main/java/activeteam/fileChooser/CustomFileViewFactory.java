package activeteam.fileChooser;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * Gives the file views of the file choosers.
 */
public class CustomFileViewFactory {
  private CustomFileViewFactory() {
  }

  /**
   * Gets a view that names CSV files by their type.
   *
   * @return the CSV file view
   */
  public static FileView getCsvFileView() {
    return new FileView() {
      @Override
      public String getTypeDescription(final File f) {
        return f.getName().toLowerCase().endsWith(".csv") ? "CSV" : null;
      }
    };
  }
}
