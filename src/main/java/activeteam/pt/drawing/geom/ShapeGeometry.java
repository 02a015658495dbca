package activeteam.pt.drawing.geom;

import activeteam.pt.drawing.core.CarpentryPoint;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Utility to compute shape intersections
 */
public abstract class ShapeGeometry
{

  /**
   * Compute the intersections of two shapes (lines and circles)
   * @param s1 a line or a circle
   * @param s2 another line or circle
   * @return null in case of no intersection or an unsupported case, else an array of Double points
   */
  public static Point2D.Double[] intersect(Shape s1, Shape s2)
  {
    // The radius comes from the height and the center from the top-left corner plus that radius,
    // so both shapes are treated as circles of their height.
    if (s1 instanceof Ellipse2D && s2 instanceof Ellipse2D) 
    {
      Ellipse2D e1 = (Ellipse2D)s1;
      Ellipse2D e2 = (Ellipse2D)s2;
      double e1Radius = e1.getHeight() / 2.0;
      double e2Radius = e2.getHeight() / 2.0;
      Point2D.Double pCent1 = new Point2D.Double(e1.getX() + e1Radius, e1.getY() + e1Radius);
      Point2D.Double pCent2 = new Point2D.Double(e2.getX() + e2Radius, e2.getY() + e2Radius);
      
      // Distance between the centers (Pythagoras ;-)
      double distance = 
        Math.sqrt((pCent1.getX() - pCent2.getX()) * (pCent1.getX() - pCent2.getX()) + 
                  (pCent1.getY() - pCent2.getY()) * (pCent1.getY() - pCent2.getY()));
      
      // Tangent circles (distance equal to the sum or difference of the radii) reach the last
      // branch and return two equal points.
      if (distance > (e1Radius + e2Radius)) 
      {
        // There's no intersection #1 (circles too far)
        return null;
      } 
      else if (distance < Math.abs(e1Radius - e2Radius)) 
      {
          // There's no intersection #2 (one circle contained within circumference of other)
        return null;
      } 
      else if ((distance == 0) && (e1Radius == e2Radius)) 
      {
        // There's no intersection #3 (coincident circles!)
        return null;
      } 
      else 
      {
        // We get two intersections
        double a = (e1Radius * e1Radius - e2Radius * e2Radius + distance * distance) / (2 * distance);
        // a is the distance from center 1 to the chord midpoint along the center line, and h is
        // half the chord. With centers (0,0) and (6,0) and both radii 5: a = 3, h = 4, giving
        // (3,-4) and (3,4).
        double h = Math.sqrt(e1Radius * e1Radius - a * a);
        double ptXPoint3 = pCent1.x + a * (pCent2.x - pCent1.x) / distance;
        double ptYPoint3 = pCent1.y + a * (pCent2.y - pCent1.y) / distance;
        double ptX1 = ptXPoint3 + h * (pCent2.y - pCent1.y) / distance;
        double ptX2 = ptXPoint3 - h * (pCent2.y - pCent1.y) / distance;
        double ptY1 = ptYPoint3 - h * (pCent2.x - pCent1.x) / distance;
        double ptY2 = ptYPoint3 + h * (pCent2.x - pCent1.x) / distance;
        
        return new Point2D.Double[]{new Point2D.Double(ptX1,ptY1), new Point2D.Double(ptX2,ptY2)};
      }
    } 
    else if (s1 instanceof Line2D && s2 instanceof Ellipse2D) 
    {
      return circleLineIntersections((Ellipse2D) s2, (Line2D) s1, false); 
    } 
    else if (s1 instanceof Ellipse2D && s2 instanceof Line2D) 
    {
      return circleLineIntersections((Ellipse2D) s1, (Line2D) s2, false); 
    } 
    else if (s1 instanceof Line2D && s2 instanceof Line2D) 
    {
      Line2D line1 = (Line2D)s1; 
      double bx1 = line1.getX1(); 
      double by1 = line1.getY1(); 
      double bx2 = line1.getX2();
      double by2 = line1.getY2(); 
      
      Line2D line2 = (Line2D)s2; 
      double sx1 = line2.getX1(); 
      double sy1 = line2.getY1(); 
      double sx2 = line2.getX2();
      double sy2 = line2.getY2();
    
      // A shared endpoint is returned exactly, before the general formula. Collinear segments that
      // touch therefore yield a point rather than null.
      if ((bx1 == sx1) && (by1 == sy1)) return new Point2D.Double[]{new Point2D.Double(bx1, by1)}; 
      if ((bx1 == sx2) && (by1 == sy2)) return new Point2D.Double[]{new Point2D.Double(bx1, by1)}; 
      if ((bx2 == sx1) && (by2 == sy1)) return new Point2D.Double[]{new Point2D.Double(bx2, by2)}; 
      if ((bx2 == sx2) && (by2 == sy2)) return new Point2D.Double[]{new Point2D.Double(bx2, by2)}; 

      // Common equations put into a formula
      double a1 = -(by2 - by1); 
      double b1 = bx2 - bx1; 
      double a2 = -(sy2 - sy1);
      double b2 = sx2 - sx1;
      double c1 = -a1 * bx1 - b1 * by1; 
      double c2 = -a2 * sx1 - b2 * sy1;

      // The intersection point
      double delta = a1 * b2 - a2 * b1;
      // Zero delta means parallel or collinear lines. Otherwise the result is where the infinite
      // lines cross, which may lie outside both segments.
      if (delta == 0) return null;

      return new Point2D.Double[]{new Point2D.Double(-(c1 * b2 - c2 * b1) / delta, -(a1 * c2 - a2 * c1) / delta)};
    } 
    else 
    {
      // An unsupported case came in!
      return null;
    }
  } // intersect()


  /**
   * Compute the intersection of a line and a circle
   *
   * @param circle a circle to compute the intersections with
   * @param line a line to compute the intersection with
   * @param on not used
   * @return the requested intersections
   */
  private static Point2D.Double[] circleLineIntersections(Ellipse2D circle, Line2D line, boolean on) 
  {

    // Circle 'circle' should have same width and height (throw exception if it that is not the case)
    if (circle.getWidth() != circle.getHeight()) 
    {
      throw new IllegalArgumentException("First parameter must be a circle, " + 
          "i.e. height and width must be equal. Were: width=" + circle.getWidth() + 
          "  height=" + circle.getHeight());
    }

    double cx = circle.getCenterX();
    double cy = circle.getCenterY();
    double r = circle.getWidth() / 2;
    double x1 = line.getX1();
    double y1 = line.getY1();
    double x2 = line.getX2();
    double y2 = line.getY2();

    // A = (x2-x1)^2 + (y2-y1)^2
    double atmp = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
    // B = 2 * ( (x2-x1)*(x1-cx) + (y2-y1)*(y1-cy) )
    double btmp = 2 * ((x2 - x1) * (x1 - cx) + (y2 - y1) * (y1 - cy));
    // Ctmp=cx2+cy2+x12+y12-2*(cx*x1+cy*y1)-r2
    double ctmp = cx * cx + cy * cy + x1 * x1 + y1 * y1 - 2 * (cx * x1 + cy * y1) - r * r;
    // Now we just need the discriminant: B2-4AC
    double disc = btmp * btmp - 4 * atmp * ctmp;

    Point2D.Double[] result;

    if (disc < 0) 
    {
      // No solution it seems so: complex arithmetics would be needed, but that is not implemented
      result=null;
    } 
    else if (disc <= Double.MIN_VALUE) 
    {
      // Single root because of discriminant zero (tangent)
      double tan = -btmp / (2.0 * atmp);
      result = new Point2D.Double[1];
      result[0] = interpolate(tan, line.getP1(), line.getP2());
    } 
    else 
    { // (disc > 0) 
      // z is the line parameter: 0 at P1, 1 at P2. Line (0,0)-(10,0) against center (5,0), r 2
      // gives z 0.7 and 0.3, so (7,0) and (3,0). Points are not clipped to the segment.
      double z1 = (-btmp + Math.sqrt(disc)) / (2 * atmp);
      double z2 = (-btmp - Math.sqrt(disc)) / (2 * atmp);
      result = new Point2D.Double[2];
      result[0] = interpolate(z1, line.getP1(), line.getP2());
      result[1] = interpolate(z2, line.getP1(), line.getP2());
    }

    return result;
  } // circleLineIntersections()


  /**
   * Compute the distance between two points, a CarpentryPoint and an ordinary 2D point
   *
   * @param p a CarpentryPoint
   * @param q a usual 2D Point
   * @return the distance between them in units resulting from the coordinates
   */
  public static double distance(CarpentryPoint p, Point2D q) 
  {
    return Math.sqrt(
      (p._xUsr - q.getX()) * (p._xUsr - q.getX()) + (p._yUsr - q.getY()) * (p._yUsr - q.getY()));
  }

  public static Point2D.Double lineCirclePoint(Line2D line, double radius, boolean inOrOut) 
  {
    // The circle is centered on the line's first point. A first pass with radius 2 only records in
    // side which root lies on the requested side. The real pass falls back to that root when
    // neither root qualifies.
    IntersectSide side = new IntersectSide();
    // first call of method deliberately without result, just to find side
    solveLineCircle(line, 2, inOrOut, side);
    // next call with result returned, note side holds side info
    return solveLineCircle(line, radius, inOrOut, side);
  }
    
  /**
   * Compute the intersection of a line and the outside of a circle
   *
   * @param radius a radius around the first point of the line attached
   * @param line a line to compute the point of intersection on
   * @param inOrOut tells if to look for an intersection within the line segment or outside of this segment
   * @return the intersection point
   */
  private static Point2D.Double solveLineCircle(Line2D line, double radius, boolean inOrOut, IntersectSide side)
  {
    double x1 = line.getX1();
    double x1q = x1*x1;
    double x2 = line.getX2();
    double y1 = line.getY1();
    double y1q = y1*y1;
    double y2 = line.getY2();
    
    double c1 = x2 - x1;
    double c2 = y2 - y1;
    
    // Every branch below overwrites these defaults.
    double x=-1000, y=-1000, px=-1000, py=-1000;

    // Handle axis-parallel lines first

    if (Math.abs(c2) < 0.001) 
    {
      y = y2;
      py = y2;
      x = x1 + radius;
      px = x1 - radius;
    } 
    else if (Math.abs(c1) < 0.001) 
    {
      x = x2;
      px = x2;
      y = y1 + radius;
      py = y1 - radius;
    }
    else 
    {
      // The line is written as x = c2a*y + c2da and substituted into the circle around P1. This
      // gives c*y^2 + b*y + a = 0; here a is the constant term and c the squared coefficient.
      double c2a = c1/c2;
      double rq = radius * radius;
      double c2da = x2 - (c2a * y2);
      double a = (x1q + y1q + (c2da*c2da) - rq - 2 * (c2da) * x1);
      double b = (2 * (c2a) * (c2da) - 2 * y1 - 2 * (c2a) * x1);
      double c = (1 + (c2a * c2a));
      double q = b * b - 4 * a * c;
    
      double y1b = (-b + Math.sqrt(q))/(2 * c);
      double y2b = (-b - Math.sqrt(q))/(2 * c);
      y = y1b; 
      py = y2b;
      x = y1b * c2a + c2da;
      px = y2b * c2a + c2da;
    }

    // We try to select that point which has the 'proper-sign' in the
    // direction of the line.In an idealized case, this is the one that
    // is wanted, in most cases, even the non idealized or even improper one
    // will not differ from the true intersection too much ... hopefully ...
    
    Point2D.Double resultPoint;
    
    // With inOrOut true a candidate inside the segment's range is preferred; with false one
    // outside is preferred.
    if (isOnSegment(x, y, line) == inOrOut) 
    {
      resultPoint = new Point2D.Double(x, y);
      side.first = true;
    } 
    else if (isOnSegment(px, py, line) == inOrOut)
    {
      resultPoint = new Point2D.Double(px, py);
      side.first = false;
    }
    else 
    {
      if (side.first) resultPoint = new Point2D.Double(x, y);
      else resultPoint = new Point2D.Double(px, py);
    }
    return resultPoint;
  } // solveLineCircle()


  /**
   * Compute if a point falls on a given line
   *
   * @param rx x value of point
   * @param ry y value of point
   * @param line the line to be checked
   * @return true if the point is inside/on the line, false if it is outside/not on the line
   */
  public static boolean isOnSegment(double rx, double ry, Line2D line)
  {
    // Only the coordinate range is tested, with inclusive bounds, not the distance to the line.
    // Any point within the x range counts for a non-vertical line.
    if (Math.abs(line.getX1() - line.getX2()) > 0.001) 
    {
      // not vertical: check the x range
      if ((line.getX1() >= rx) && (line.getX2 () <= rx)) return true;
      if ((line.getX2() >= rx) && (line.getX1() <= rx)) return true;
    } 
    else 
    {
      // (nearly) vertical: check the y range
      if ((line.getY1() >= ry) && (line.getY2() <= ry)) return true;
      if ((line.getY2() >= ry) && (line.getY1() <= ry)) return true;
    }
    return false;
  }
  
  /**
   * Interpolates between two points
   *
   * @param z the value between the points
   * @param p first point
   * @param q second point
   */
  private static Point2D.Double interpolate(double z, Point2D p, Point2D q) 
  {
    // z 0 yields p, 1 yields q, 0.5 the midpoint; other values extrapolate.
    double rx = q.getX() - p.getX();
    double ry = q.getY() - p.getY();
    
    return new Point2D.Double(p.getX() + z * rx, p.getY() + z * ry);
  }
}
