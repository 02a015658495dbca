package activeteam.pt.drawing.geom;

import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * Outline of a bar or polygon: a path that also takes SVG-style elliptical arcs.
 */
public class BarRegion extends Path2D.Float
{
	private static final long serialVersionUID = 42L;

	/**
	 * Empty outline with the non-zero winding rule.
	 */
	public BarRegion()
	{
	}

	/**
	 * Empty outline with the given winding rule.
	 */
	public BarRegion(int windingRule)
	{
		super(windingRule);
	}

	/**
	 * Appends an elliptical arc from the current point to (x, y), as the SVG path command "A" does.
	 *
	 * @param rx x radius
	 * @param ry y radius
	 * @param angle rotation of the ellipse in degrees
	 * @param largeArc true for the arc of more than 180 degrees
	 * @param sweep true for the arc drawn in the direction of positive angles
	 * @param x end point x
	 * @param y end point y
	 */
	public void arcTo(float rx, float ry, float angle, boolean largeArc, boolean sweep, float x, float y)
	{
		Point2D p0 = getCurrentPoint();
		if (p0.getX() == x && p0.getY() == y) return;
		if (rx == 0 || ry == 0)
		{
			lineTo(x, y);
			return;
		}
		// Endpoint to center parameterization (SVG 1.1, appendix F.6.5)
		double a = Math.toRadians(angle % 360.0);
		double cos = Math.cos(a), sin = Math.sin(a);
		double dx2 = (p0.getX() - x) / 2.0, dy2 = (p0.getY() - y) / 2.0;
		double x1 = cos * dx2 + sin * dy2;
		double y1 = -sin * dx2 + cos * dy2;
		double rxs = Math.abs(rx), rys = Math.abs(ry);
		double check = (x1 * x1) / (rxs * rxs) + (y1 * y1) / (rys * rys);
		if (check > 1)
		{
			rxs *= Math.sqrt(check);
			rys *= Math.sqrt(check);
		}
		double prx = rxs * rxs, pry = rys * rys;
		double sq = (prx * pry - prx * y1 * y1 - pry * x1 * x1) / (prx * y1 * y1 + pry * x1 * x1);
		double coef = (largeArc == sweep ? -1 : 1) * Math.sqrt(Math.max(sq, 0));
		double cx1 = coef * rxs * y1 / rys;
		double cy1 = -coef * rys * x1 / rxs;
		double cx = (p0.getX() + x) / 2.0 + cos * cx1 - sin * cy1;
		double cy = (p0.getY() + y) / 2.0 + sin * cx1 + cos * cy1;

		double start = Math.toDegrees(Math.atan2((y1 - cy1) / rys, (x1 - cx1) / rxs));
		double end = Math.toDegrees(Math.atan2((-y1 - cy1) / rys, (-x1 - cx1) / rxs));
		double extent = end - start;
		if (!sweep && extent > 0) extent -= 360;
		else if (sweep && extent < 0) extent += 360;

		// Arc2D angles grow counter-clockwise on screen, SVG angles clockwise
		Arc2D.Double arc = new Arc2D.Double(cx - rxs, cy - rys, 2 * rxs, 2 * rys, -start, -extent, Arc2D.OPEN);
		append(AffineTransform.getRotateInstance(a, cx, cy).createTransformedShape(arc), true);
	}
}
