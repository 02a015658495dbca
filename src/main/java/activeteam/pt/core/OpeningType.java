package activeteam.pt.core;


/**
 * TODO
 */
public enum OpeningType {
  Left, Right, Any;
  public int value() { throw new UnsupportedOperationException(); }
  public static OpeningType getType(int index) { throw new UnsupportedOperationException(); }
}
