package activeteam.pt.drawing.geom;

/**
 * Remembers which of the two line-circle solutions ShapeGeometry picked last.
 */
final class IntersectSide
{
  /** True when the first solution was picked */
  boolean first = false;
}
