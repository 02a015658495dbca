package activeteam.pt.core;


/**
 * TODO
 */
public enum FrameType {
  Wnd, Door, InteriorDoor, BalconyDoor, Fixed, BeadFrame, Any;
  public int value() { throw new UnsupportedOperationException(); }
  public static FrameType getType(int index) { throw new UnsupportedOperationException(); }
}
