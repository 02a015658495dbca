package activeteam.fileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Gives the file filters of the file choosers.
 */
public class CustomFilterFactory {
  private CustomFilterFactory() {
  }

  /**
   * Gets a filter that shows the folders and the CSV files.
   *
   * @return the CSV filter
   */
  public static FileFilter getCsvFilter() {
    return new FileFilter() {
      @Override
      public boolean accept(final File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
      }

      @Override
      public String getDescription() {
        return "CSV (*.csv)";
      }
    };
  }
}
