package activeteam.toolkit;


/**
 * TODO
 */
public class BrowserControl {
  public static void displayURL(String url) { throw new UnsupportedOperationException(); }
  public static void displayFile(String baseName, boolean asPdf) { throw new UnsupportedOperationException(); }
}
