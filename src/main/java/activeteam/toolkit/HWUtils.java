package activeteam.toolkit;


/**
 * TODO
 */
public class HWUtils {
  public static String getHddSN(String drive) { throw new UnsupportedOperationException(); }
  public static String getMacAddress() { throw new UnsupportedOperationException(); }
}
