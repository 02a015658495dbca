package activeteam.pt.core;


/**
 * TODO
 */
public enum MaterialType {
  Profile, Glass, Fittings, Accessory, Other, LenDependent, PerimeterDependent;
  public int value() { throw new UnsupportedOperationException(); }
}
