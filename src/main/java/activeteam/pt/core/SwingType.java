package activeteam.pt.core;


/**
 * TODO
 */
public enum SwingType {
  NoLever, TurnOnly, TiltTurn, Up, Down, HorizSliding, VertSliding, None;
  public int value() { throw new UnsupportedOperationException(); }
  public boolean CanTurn() { throw new UnsupportedOperationException(); }
  public static SwingType getType(int index) { throw new UnsupportedOperationException(); }
}
