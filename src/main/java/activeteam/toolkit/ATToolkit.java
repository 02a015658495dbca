package activeteam.toolkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * General helpers: platform, network, files and dates.
 */
public class ATToolkit {
  private ATToolkit() {
  }

  /**
   * Tells whether the program runs on Windows.
   *
   * @return true on Windows
   */
  public static boolean isWindowsPlatform() {
    return System.getProperty("os.name").startsWith("Windows");
  }

  /**
   * Tells whether the vendor's site can be reached.
   *
   * @return true when a connection to the site opens
   */
  public static boolean hasInternetConnection() {
    try {
      URLConnection c = new URL(LogWriter._appLogic._settings._site).openConnection();
      c.setConnectTimeout(3000);
      c.connect();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Gets the address of this computer.
   *
   * @return the IP address, or an empty text when unknown
   */
  public static String getIPAddr() {
    try {
      return InetAddress.getLocalHost().getHostAddress();
    } catch (IOException e) {
      return "";
    }
  }

  /**
   * Reads a serialized object.
   *
   * @param file - the file
   * @param unused - not used
   * @return the object, or null when the file cannot be read
   */
  public static Object readObjectFromFile(final String file, final Object unused) {
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
      return in.readObject();
    } catch (IOException | ClassNotFoundException e) {
      return null;
    }
  }

  /**
   * Serializes an object to a file.
   *
   * @param file - the file
   * @param o - the object
   */
  public static void writeObjectToFile(final String file, final Object o) {
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
      out.writeObject(o);
    } catch (IOException e) {
      LogWriter.printLog(0, "Could not write " + file, e);
    }
  }

  /**
   * Creates a folder and its parents.
   *
   * @param dir - the folder
   */
  public static void createDir(final File dir) {
    dir.mkdirs();
  }

  /**
   * Deletes the files of a folder.
   *
   * @param dir - the folder
   */
  public static void cleanUpDir(final File dir) {
    File[] files = dir.listFiles();
    if (files != null) {
      for (File f : files) {
        f.delete();
      }
    }
  }

  /**
   * Gives a file path the extension, unless it already has it.
   *
   * @param path - the file path
   * @param ext - the extension, without the dot
   * @return the path ending with the extension
   */
  public static String applyExtToFilePath(final String path, final String ext) {
    if (path.toLowerCase().endsWith("." + ext.toLowerCase())) {
      return path;
    }
    return path + "." + ext;
  }

  /**
   * Parses a date.
   *
   * @param ddMMyyyy - the date as day.month.year
   * @return the date
   */
  public static Date getDate(final String ddMMyyyy) {
    try {
      return new SimpleDateFormat("dd.MM.yyyy").parse(ddMMyyyy);
    } catch (ParseException e) {
      throw new IllegalArgumentException(ddMMyyyy, e);
    }
  }

  /**
   * Copies a file, replacing the target.
   *
   * @param from - the source file
   * @param to - the target file
   */
  public static void copyFile(final String from, final String to) {
    try {
      Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      LogWriter.printLog(0, "Could not copy " + from + " to " + to, e);
    }
  }
}
