package activeteam.pt.core;


/**
 * TODO
 */
public enum GlassType {
  Empty, GlassX1, GlassX2, GlassX3, Panel, Paneling, Any;
  public int value() { throw new UnsupportedOperationException(); }
  public static GlassType getType(int index) { throw new UnsupportedOperationException(); }
}
