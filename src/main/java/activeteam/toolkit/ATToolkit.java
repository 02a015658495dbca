package activeteam.toolkit;

import java.io.File;
import java.util.Date;

/**
 * TODO
 */
public class ATToolkit {
  public static boolean isWindowsPlatform() { throw new UnsupportedOperationException(); }
  public static boolean hasInternetConnection() { throw new UnsupportedOperationException(); }
  public static String getIPAddr() { throw new UnsupportedOperationException(); }
  public static Object readObjectFromFile(String file, Object unused) { throw new UnsupportedOperationException(); }
  public static void writeObjectToFile(String file, Object o) { throw new UnsupportedOperationException(); }
  public static void createDir(File dir) { throw new UnsupportedOperationException(); }
  public static void cleanUpDir(File dir) { throw new UnsupportedOperationException(); }
  public static String applyExtToFilePath(String path, String ext) { throw new UnsupportedOperationException(); }
  public static Date getDate(String ddMMyyyy) { throw new UnsupportedOperationException(); }
  public static void copyFile(String from, String to) { throw new UnsupportedOperationException(); }
}
