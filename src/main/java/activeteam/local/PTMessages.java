package activeteam.local;


/**
 * TODO
 */
public class PTMessages {
  public static String getString(String key) { throw new UnsupportedOperationException(); }
}
