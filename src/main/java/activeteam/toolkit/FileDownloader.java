package activeteam.toolkit;

import activeteam.core.AppSettings;

/**
 * TODO
 */
public class FileDownloader {
  public FileDownloader(AppSettings settings, String tmpDir) {}
  public static String getVersion(String updatesFileName) { throw new UnsupportedOperationException(); }
  public boolean needsUpdate() { throw new UnsupportedOperationException(); }
}
