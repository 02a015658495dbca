package activeteam.toolkit;

import activeteam.core.AppLogic;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes the application's log: to the standard error and to log.txt in the home folder.
 */
public class LogWriter {
  /**
   * The application whose home folder keeps the log.
   */
  public static AppLogic _appLogic = null;

  private LogWriter() {
  }

  /**
   * Writes a log entry.
   *
   * @param level - 0 for errors, 1 for warnings, 2 for information
   * @param msg - the message
   * @param e - the exception that caused it, or null
   */
  public static void printLog(final int level, final String msg, final Throwable e) {
    String line = new Date() + " [" + level + "] " + msg;
    System.err.println(line);
    if (_appLogic == null) {
      return;
    }
    try (PrintWriter out = new PrintWriter(new FileWriter(_appLogic.getHomeDir() + "log.txt", true))) {
      out.println(line);
      if (e != null) {
        e.printStackTrace(out);
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }
}
