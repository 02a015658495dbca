package activeteam.pt.drawing.core;

import activeteam.pt.drawing.geom.BarRegion;
import activeteam.pt.drawing.geom.ShapeGeometry;
import activeteam.pt.settings.core.ColorPalette;

import com.thoughtworks.xstream.XStream;

import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import lombok.SneakyThrows;

/**
 * The Class CarpentryBar.
 */
public abstract class CarpentryBar extends BasicCarpentryBar implements Paintable
{
	/* Auxiliary geometrical points */
	/** Anglular rotation we're using to compute the aux line. Tipically only stores 0 or PI */
	protected transient double			_auxAngle				= 0;
	/** The end point of the auxiliary line along the bar. */
	protected transient CarpentryPoint	_auxPoint1				= null;
	/** Other end of the line */
	protected transient CarpentryPoint	_auxPoint2				= null;
	/** The actual intersection point */
	protected transient CarpentryPoint	_auxMiddlePoint			= null;

	public transient CarpentryPoint		_cutPoint1				= null;
	public transient CarpentryPoint		_cutPoint2				= null;
	private transient CarpentryPoint	_longCutPoint1			= null;
	private transient CarpentryPoint	_longCutPoint2			= null;
	private transient CarpentryPoint	_shortCutPoint1			= null;
	private transient CarpentryPoint	_shortCutPoint2			= null;

	protected static final long			serialVersionUID		= 42L;

	@Override
	public void paint(Graphics g, ColorPalette cp, String color)
	{
		paintBar(g, cp, color);
	}

	/**
	 * Cut bar endpoints, marking it in cutPoint.
	 * Assumes it has another bar to cut it by
	 * 
	 * @param other
	 *            the bar to cut by
	 */
	public final void cutBy(CarpentryBar other)
	{
		Point2D.Double[] ip;
		ip = ShapeGeometry.intersect(getOuterShape(), other.getOuterShape());
		// The outer shapes can cross twice; the crossing nearest _point1 is taken as the joint.
		Point2D intersection = closestPoint(ip, _point1);
		_cutPoint1 = new CarpentryPoint(intersection.getX(), intersection.getY(), this._sysToUsrScale);
		// The same point object becomes the neighbour's second cut, so this bar's first end and
		// the neighbour's second end share one joint point.
		other._cutPoint2 = _cutPoint1;
	}

	/**
	 * Gets the point in the intersection geometry that is closer to the user
	 * defined point.
	 * Used to solve the problem of carpentry bars having more than one
	 * intersection with each other
	 * 
	 * @param intersectionArray
	 *            The object representing the intersection geometry
	 */
	@SneakyThrows
	private static Point2D closestPoint(Point2D[] intersectionArray, CarpentryPoint carpentryPoint)
	{
		// Only one or two intersections are handled. Null, none, or three or more throw a checked
		// Exception left undeclared by @SneakyThrows. On equal distances the first point wins.
		if(intersectionArray != null)
		{
			if(intersectionArray.length == 1)
				return intersectionArray[0];

			if(intersectionArray.length == 2)
				return (
						carpentryPoint.distanceTo(intersectionArray[0]) > 
						carpentryPoint.distanceTo(intersectionArray[1])
					   )? intersectionArray[1] : intersectionArray[0];
		}

		throw new Exception("getPointCloseTo failed!");
	}

	/**
	 * Gets a point where the outer shape of this bar meets the circle of the
	 * given radius around center, or null if there is none.
	 */
	public final CarpentryPoint findIntersection(CarpentryPoint center, double radius)
	{
		Ellipse2D.Double boundary = new Ellipse2D.Double(	
				center._xUsr - radius, center._yUsr - radius,
				radius * 2, radius * 2);

		Point2D.Double touching = findTouchingPoint(ShapeGeometry.intersect(getOuterShape(), boundary));
		// Null when the circle misses the outer shape or no crossing lies next to this bar.
		if(touching != null)
			return new CarpentryPoint(touching.x, touching.y, this._sysToUsrScale);
		return null;
	}

	/**
	 * Computes the short and long cut points at both ends.
	 * Assumes we have other bars to cut it by
	 * 
	 * @param other1
	 *            the bar at the first point
	 * @param other2
	 *            the bar at the second point
	 */
	public final void computeCutPoints(CarpentryBar other1, CarpentryBar other2)
	{
		Point2D.Double[] ip;
		Point2D intersection;

		/* Computes the short cut points */
		ip = ShapeGeometry.intersect(getInnerShape(), other1.getOuterShape());
		intersection = closestPoint(ip, _point1);
		_shortCutPoint1 = new CarpentryPoint(intersection.getX(), intersection.getY(), this._sysToUsrScale);

		ip = ShapeGeometry.intersect(getInnerShape(), other2.getOuterShape());
		intersection = closestPoint(ip, _point2);
		_shortCutPoint2 = new CarpentryPoint(intersection.getX(), intersection.getY(), this._sysToUsrScale);

		/* Computes the long cut points */
		ip = ShapeGeometry.intersect(getOuterShape(), other1.getInnerShape());
		intersection = closestPoint(ip, _point1);
		_longCutPoint1 = new CarpentryPoint(intersection.getX(), intersection.getY(), this._sysToUsrScale);

		ip = ShapeGeometry.intersect(getOuterShape(), other2.getInnerShape());
		intersection = closestPoint(ip, _point2);
		_longCutPoint2 = new CarpentryPoint(intersection.getX(), intersection.getY(), this._sysToUsrScale);
	}

	public void reset()
	{
		// With every cut and aux point null, angles, draw points and aux lookups need recomputing
		// before use.
		_cutPoint1 = null;
		_cutPoint2 = null;
		_shortCutPoint1 = null;
		_shortCutPoint2 = null;
		_longCutPoint1 = null;
		_longCutPoint2 = null;
		_auxPoint1 = null;
		_auxPoint2 = null;
		_auxMiddlePoint = null;
	}

	public abstract void toggleAuxAngle();

	public abstract boolean isInside(BarRegion target);

	public abstract void computeAuxPoints();

	@Override
	public abstract double getLength();

	public final CarpentryPoint getAuxIntersection()
	{
		// Needs computeAuxPoints, since _auxPoint2 is null after reset.
		return _point1.midpoint(_auxPoint2);
	}

	@Override
	public final double getAngle1()
	{
		// Style 1 measures from the shared cut and style 2 from the long cut; any other style
		// measures at the short cut point. cutBy and computeCutPoints must have run.
		if(_point1._cutStyle == 1)
			return _point1.angleAt(_cutPoint1, _point2);
		if(_point1._cutStyle == 2)
			return _point1.angleAt(_longCutPoint1, _point2);
		return _shortCutPoint1.angleAt(_cutPoint1, _point2);
	}

	@Override
	public final double getAngle2()
	{
		if(_point2._cutStyle == 1)
			return _point2.angleAt(_cutPoint2, _point1);
		if(_point2._cutStyle == 2)
			return _point2.angleAt(_longCutPoint2, _point1);
		return _shortCutPoint2.angleAt(_cutPoint2, _point1);
	}

	public final CarpentryPoint getDrawStartCut()
	{
		// At the start, style 2 uses the long cut; getDrawEndCut uses the long cut for style 3
		// instead.
		if(_point1._cutStyle == 2)
			return _longCutPoint1;
		else
			return _cutPoint1;
	}

	public final CarpentryPoint getDrawStart()
	{
		if(_point1._cutStyle == 3)
			return _shortCutPoint1;
		else
			return _point1;
	}

	public final CarpentryPoint getDrawEndCut()
	{
		if(_point2._cutStyle == 3)
			return _longCutPoint2;
		else
			return _cutPoint2;
	}

	public final CarpentryPoint getDrawEnd()
	{
		if(_point2._cutStyle == 2)
			return _shortCutPoint2;
		else
			return _point2;
	}

	/**
	 * Finds the first of the given points for which this bar contains a point
	 * one unit away in x and/or y (in system coordinates).
	 * @param target
	 * @return pixel intersection
	 */
	public final Point2D.Double findTouchingPoint(Point2D.Double[] target)
	{
		if(target != null)
			for(int i = 0; i < target.length; i++)
				if(	(	containsPoint(target[i].x / _sysToUsrScale + 1, target[i].y / _sysToUsrScale + 1) ||
					containsPoint(target[i].x / _sysToUsrScale + 1, target[i].y / _sysToUsrScale) ||
					containsPoint(target[i].x / _sysToUsrScale, target[i].y / _sysToUsrScale + 1)) 
					||
 
					(	containsPoint(target[i].x / _sysToUsrScale - 1, target[i].y / _sysToUsrScale - 1) ||
					containsPoint(target[i].x / _sysToUsrScale - 1, target[i].y / _sysToUsrScale) ||
					containsPoint(target[i].x / _sysToUsrScale, target[i].y / _sysToUsrScale - 1))
					)
					
					return target[i];
		return null;
	}

	@Override
	public final String toString()
	{
		return "[" + _point1.toString() + ", " + _point2 + "]";
	}

	@Override
	public void scale(double sysToUsrScale)
	{
		super.scale(sysToUsrScale);

		// Cached points exist only after cutting or aux computation, hence the null checks.
		if(_cutPoint1 != null) _cutPoint1.setScale(sysToUsrScale);
		if(_cutPoint2 != null) _cutPoint2.setScale(sysToUsrScale);
		if(_longCutPoint1 != null) _longCutPoint1.setScale(sysToUsrScale);
		if(_longCutPoint2 != null) _longCutPoint2.setScale(sysToUsrScale);
		if(_shortCutPoint1 != null) _shortCutPoint1.setScale(sysToUsrScale);
		if(_shortCutPoint2 != null) _shortCutPoint2.setScale(sysToUsrScale);

		if(_auxMiddlePoint != null) _auxMiddlePoint.setScale(sysToUsrScale);
		if(_auxPoint1 != null) _auxPoint1.setScale(sysToUsrScale);
		if(_auxPoint2 != null) _auxPoint2.setScale(sysToUsrScale);
	}

	@Override
	protected final CarpentryPoint getCutPoint(int position)
	{
		CarpentryPoint blankCutPoint = null;

		// Positions 0 and 1 give the cut with the larger and smaller x, and 2 and 3 the smaller
		// and larger y. Ties go to _cutPoint1 for x and to _cutPoint2 for y. Other positions yield
		// null, and both cut points must be set.
		switch(position)
		{
		case 0:
			blankCutPoint = (_cutPoint1.x >= _cutPoint2.x)? _cutPoint1 : _cutPoint2;
			break;
		case 1:
			blankCutPoint = (_cutPoint1.x > _cutPoint2.x)? _cutPoint2 : _cutPoint1;
			break;
		case 2:
			blankCutPoint = (_cutPoint1.y >= _cutPoint2.y)? _cutPoint2 : _cutPoint1;
			break;
		case 3:
			blankCutPoint = (_cutPoint1.y > _cutPoint2.y)? _cutPoint1 : _cutPoint2;
			break;
		default:
			break;
		}

		return blankCutPoint;
	}

	protected final CarpentryPoint getMiddlePoint()
	{
		return _auxMiddlePoint;
	}

	protected abstract Shape getOuterShape();

	protected abstract Shape getInnerShape();

	/* METHODS THAT SERIALIZE THIS OBJECT */
	/**
	 * Puts the carpentry bars aliases.
	 * 
	 * @param xstream
	 *            the XStream instance
	 */
	static public void registerAliases(XStream xstream)
	{
		xstream.alias("CarpentryBar", CarpentryBar.class);
	}
}
