package activeteam.pt.drawing.geom;


/**
 * TODO
 */
public class IntersectSide {
  public boolean first;
}
