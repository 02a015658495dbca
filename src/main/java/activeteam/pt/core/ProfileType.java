package activeteam.pt.core;


/**
 * TODO
 */
public enum ProfileType {
  Any, T, Bead, DoorSill, WideBar;
  public int value() { throw new UnsupportedOperationException(); }
  public static ProfileType getType(int index) { throw new UnsupportedOperationException(); }
}
