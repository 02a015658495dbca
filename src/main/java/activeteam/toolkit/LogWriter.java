package activeteam.toolkit;

import activeteam.core.AppLogic;

/**
 * TODO
 */
public class LogWriter {
  public static AppLogic _appLogic;
  public static void printLog(int level, String msg, Throwable e) { throw new UnsupportedOperationException(); }
}
