package activeteam.system;


/**
 * TODO
 */
public class SystemInfo {
  public static long getPcId() { throw new UnsupportedOperationException(); }
}
