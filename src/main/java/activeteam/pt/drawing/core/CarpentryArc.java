/*
 * Models a bar shaped as a circular arc between two endpoints, sized by the height of the arc
 * above its chord. setArcHeight turns that height into a radius, and computeArc solves for the two
 * circle centers that fit both endpoints. It then picks one center with _usePlusOCoord and one of
 * the two complementary arcs with _useNormalArc. After the superclass has filled in the aux and
 * cut points, updateShape builds the closed bar outline used for painting and hit testing. Only
 * the height and the three side/direction flags are persisted, so scale and reset rebuild the arc
 * geometry from them.
 */
package activeteam.pt.drawing.core;

import activeteam.pt.drawing.geom.BarRegion;
import activeteam.pt.drawing.geom.ShapeGeometry;
import activeteam.pt.settings.core.ColorPalette;

import com.thoughtworks.xstream.XStream;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import lombok.SneakyThrows;

public class CarpentryArc extends CarpentryBar implements Paintable
{
	/**
	 * Outline of the cut bar in system coordinates; it stays null until updateShape runs with cut
	 * points, and while null containsPoint tests the bare arc instead.
	 */
	protected transient BarRegion	_barShape	= null;

	/**
	 * Arc height in user units, the one persisted size from which the radius is rederived.
	 */
	public double			_usrArcHeight		= 0;
	/**
	 * Radius in user units, derived from the height by setArcHeight; solveArcEquations sets it to
	 * 0 when the chord is too long for it.
	 */
	public transient double	_usrArcRadius		= 0;

	/** Selects which of the two possible centers the arc uses. */
	private boolean			_usePlusOCoord		= true;
	/** Whether the arc angles run from the first point to the second. */
	private boolean			_useNormalArc		= true;
	public boolean			_switchedArc		= false;

	/**
	 * Open arc in system coordinates, replaced by a new instance on every computeArc.
	 */
	public transient Arc2D.Double	_arc			= null;

	/**
	 * Points at whichever of _centerPlusPoint or _centerMinusPoint setCenterSide last chose; both
	 * candidates come from solveArcEquations.
	 */
	protected transient CarpentryPoint	_centerPoint		= null;
	protected transient CarpentryPoint	_centerPlusPoint	= null;
	protected transient CarpentryPoint	_centerMinusPoint	= null;

	protected static final long	serialVersionUID		= 42L;

	/**
	 * Instantiates a new arc.
	 * 
	 * @param p1
	 *            the first point
	 * @param p2
	 *            the second point
	 * @param polygon
	 *            the parent polygon
	 * @param arcHeight
	 *            the arc height
	 * @param switchedArcSide
	 *            whether the arc is switched to the other side
	 * @param profileWidth
	 *            the profile width
	 */
	@SneakyThrows
	public CarpentryArc(CarpentryPoint p1, CarpentryPoint p2, CarpentryPolygon polygon, double arcHeight, boolean switchedArcSide, double profileWidth)
	{
		super();

		_point1 = p1;
		_point2 = p2;
		_parentPoly = polygon;
		// The scale must be set before setArcHeight, because setCenterSide divides the radius by
		// it to frame the arc.
		_sysToUsrScale = _point1._sysToUsrScale;

		_usrProfileWidth = profileWidth;
		// Fails for heights below 5 or when no circle of the derived radius passes through both
		// points; @SneakyThrows lets the checked exception escape.
		if(!setArcHeight(arcHeight))
			throw new Exception("Invalid radius!");

		_auxAngle = 0;
		// Switching needs the arc already computed, since it resets the frame and angles of _arc.
		if(switchedArcSide)
			switchArc();
	}

	@Override
	public final void paint(Graphics g, ColorPalette cp, String color)
	{
		super.paint(g, cp, color);
		Graphics2D g2 = (Graphics2D) g;

		// Once cut points exist the bar is shown as its region, filled when selected; otherwise
		// only the arc line is drawn.
		if(_cutPoint1 != null)
		{
			if(isSelected())
				g2.fill(_barShape);
			else
				g2.draw(_barShape);
			return;
		}

		g2.draw(_arc);

		if(isSelected())
			drawDistanceLine(g2, (int) _point2.x, (int) _point2.y, (int) _point1.x, (int) _point1.y, 3.0F);
	}

	@Override
	public final boolean containsPoint(double x, double y)
	{
		if(_barShape != null)
			return _barShape.contains(x, y);

		// setFrameFromCenter with a corner 5 units away gives a 10 by 10 square centered on the
		// point, so a click within about 5 units of the arc line counts as a hit.
		Rectangle hotspot = new Rectangle(10, 10);
		hotspot.setFrameFromCenter(x, y, x - 5, y - 5);
		return _arc.intersects(hotspot);
	}

	@Override
	public final boolean isInside(BarRegion area)
	{
		// Relies on computeAuxPoints having set _auxMiddlePoint.
		return area.contains(_auxMiddlePoint);
	}

	@Override
	public final void computeAuxPoints()
	{
		// Both endpoints and the rotated midpoint go through ShapeGeometry.lineCirclePoint on
		// their line to the center, with the profile width as the radius argument.
		_auxPoint1 = computeAuxPoint(true);
		_auxPoint2 = computeAuxPoint(false);

		/* Compute middle point */
		CarpentryPoint p1 = this.getRotatedEndpoint();
		Point2D midPoint = ShapeGeometry.lineCirclePoint(
													 new Line2D.Double(p1._xUsr, p1._yUsr,
															 		   this._centerPoint._xUsr, this._centerPoint._yUsr),
													 this._usrProfileWidth, this._auxAngle == 0);
		// getMiddleRadius measures this point's distance from the center, so getOuterShape,
		// updateShape and the cut distances all depend on it.
		_auxMiddlePoint = new CarpentryPoint(midPoint.getX(), midPoint.getY(), this._sysToUsrScale);
	}

	@Override
	public final void toggleAuxAngle()
	{
		// Only affects the aux points the next time computeAuxPoints runs; PI turns each aux point
		// half a turn about its endpoint.
		if(_auxAngle == 0)
			_auxAngle = Math.PI;
		else
			_auxAngle = 0;
	}

	public final CarpentryPoint getRotatedEndpoint()
	{
		// Turns the arc's start endpoint about the center by minus half the extent, in radians; an
		// extent of 90 degrees gives a turn of -π/4.
		double midAngle = -Math.toRadians(_arc.getAngleExtent() / 2);
		CarpentryPoint endpoint1 = new CarpentryPoint(_point1._xUsr, _point1._yUsr, _sysToUsrScale);
		if(!_useNormalArc)
			endpoint1 = new CarpentryPoint(_point2._xUsr, _point2._yUsr, _sysToUsrScale);
		endpoint1.rotate(_centerPoint._xUsr, _centerPoint._yUsr, midAngle);
		return endpoint1;
	}

	@Override
	public final void updateShape()
	{
		// Needs cut points, because the outline runs between them.
		if(_cutPoint1 == null)
			return;

		// The outline goes from the start cut to the drawn start, along the bar radius to the
		// drawn end, to the end cut, then along the middle radius back. Radii are divided by
		// _sysToUsrScale to match the system coordinates of the points.
		_barShape = new BarRegion(BarRegion.WIND_NON_ZERO);
		CarpentryPoint startCut = getDrawStartCut();
		_barShape.moveTo((int) startCut.x, (int) startCut.y);
		CarpentryPoint start = getDrawStart();
		_barShape.lineTo((int) start.x, (int) start.y);

		/* Arc with the bar radius up to the drawn end */
		CarpentryPoint end = getDrawEnd();
		if(_switchedArc)
			_barShape.arcTo((float) (_usrArcRadius / _sysToUsrScale), (float) (_usrArcRadius / _sysToUsrScale),
					0, _arc.getAngleExtent() > 180, end.equals(_arc.getStartPoint()),
					(float) end.x, (float) end.y);
		else
			_barShape.arcTo((float) (_usrArcRadius / _sysToUsrScale), (float) (_usrArcRadius / _sysToUsrScale),
					0, _arc.getAngleExtent() > 180, end.equals(_arc.getStartPoint()),
					(float) end.x, (float) end.y);

		CarpentryPoint endCut = getDrawEndCut();
		_barShape.lineTo((int) endCut.x, (int) endCut.y);

		/* Arc with the middle radius back to the start cut */
		double middleRadius = getMiddleRadius();
		CarpentryPoint back = getDrawStartCut();
		if(_switchedArc)
			_barShape.arcTo((float) (middleRadius / _sysToUsrScale), (float) (middleRadius / _sysToUsrScale),
					0, _arc.getAngleExtent() > 180, !_point2.equals(_arc.getStartPoint()),
					(float) back.x, (float) back.y);
		else
			_barShape.arcTo((float) (middleRadius / _sysToUsrScale), (float) (middleRadius / _sysToUsrScale),
					0, _arc.getAngleExtent() > 180, !_point2.equals(_arc.getStartPoint()),
					(float) back.x, (float) back.y);

		_barShape.closePath();
	}

	/**
	 * Appends to the argument BarRegion an arc with the radius of this bar,
	 * ending at the second endpoint of the bar.
	 */
	public final void applyArcStart(BarRegion target)
	{
		if(_switchedArc)
			target.arcTo((float) (_usrArcRadius / _sysToUsrScale), (float) (_usrArcRadius / _sysToUsrScale),
					0, _arc.getAngleExtent() > 180, _point2.equals(_arc.getStartPoint()),
					(float) _point2.x, (float) _point2.y);
		else
			target.arcTo((float) (_usrArcRadius / _sysToUsrScale), (float) (_usrArcRadius / _sysToUsrScale),
					0, _arc.getAngleExtent() > 180, _point2.equals(_arc.getStartPoint()),
					(float) _point2.x, (float) _point2.y);
	}

	/**
	 * Appends to the argument BarRegion an arc with the radius of the middle
	 * point, ending at the second cut point.
	 */
	public final void applyArcCut(BarRegion target)
	{
		// Radius is the middle radius, matching the outer edge that updateShape traces.
		double outerRadius = getMiddleRadius();
		if(_switchedArc)
			target.arcTo((float) (outerRadius / _sysToUsrScale), (float) (outerRadius / _sysToUsrScale),
					0, _arc.getAngleExtent() > 180, _point2.equals(_arc.getStartPoint()),
					(float) _cutPoint2.x, (float) _cutPoint2.y);
		else
			target.arcTo((float) (outerRadius / _sysToUsrScale), (float) (outerRadius / _sysToUsrScale),
					0, _arc.getAngleExtent() > 180, _point2.equals(_arc.getStartPoint()),
					(float) _cutPoint2.x, (float) _cutPoint2.y);
	}

	private CarpentryPoint computeAuxPoint(boolean startPoint)
	{
		CarpentryPoint thisEndpoint = (startPoint) ? _point1 : _point2;

		/* Compute intersection points that we may use */
		CarpentryPoint auxEndpoint;
		Point2D auxPoint = ShapeGeometry.lineCirclePoint(
												 new Line2D.Double(thisEndpoint._xUsr, thisEndpoint._yUsr,
														 		   _centerPoint._xUsr, _centerPoint._yUsr),
												 _usrProfileWidth, true);
		auxEndpoint = new CarpentryPoint(auxPoint.getX(), auxPoint.getY(), _sysToUsrScale);
		// With _auxAngle 0 the point stays put, and with PI it is mirrored through the endpoint.
		auxEndpoint.rotate(thisEndpoint._xUsr, thisEndpoint._yUsr, _auxAngle);
		return auxEndpoint;
	}

	/* Compute the shape of the arc */
	public final boolean computeArc()
	{
		_arc = new Arc2D.Double();
		if(!solveArcEquations())
			return false;

		// Angles are set after the frame, because Arc2D.setAngles measures the two points from the
		// frame's center.
		_arc.setArcType(Arc2D.OPEN);
		setCenterSide(_usePlusOCoord);
		setArcDirection(_useNormalArc);
		return true;
	}

	public final void switchArc()
	{
		// Moves the center to the other side of the chord and flips the direction, so the arc
		// bulges the other way while keeping the same minor or major portion.
		_usePlusOCoord = !_usePlusOCoord;
		setCenterSide(_usePlusOCoord);
		setArcDirection(_useNormalArc);
		this.toggleNormalArc();
		_switchedArc = !_switchedArc;
	}

	@Override
	protected final Shape getOuterShape()
	{
		// Full circles, not arcs, are intersected by the superclass cut methods; closestPoint then
		// keeps the intersection nearest the relevant endpoint.
		double auxRadius = getMiddleRadius();
		return new Ellipse2D.Double(_centerPoint._xUsr - auxRadius, _centerPoint._yUsr - auxRadius, auxRadius * 2, auxRadius * 2);
	}

	@Override
	protected final Shape getInnerShape()
	{
		return new Ellipse2D.Double(_centerPoint._xUsr - _usrArcRadius, _centerPoint._yUsr - _usrArcRadius, _usrArcRadius * 2, _usrArcRadius * 2);
	}

	private void toggleNormalArc()
	{
		_useNormalArc = !_useNormalArc;

		setCenterSide(_usePlusOCoord);
		setArcDirection(_useNormalArc);
	}

	private double getMiddleRadius()
	{
		return _auxMiddlePoint.distanceTo(_centerPoint);
	}

	private boolean solveArcEquations()
	{
		/*
		 * Solves the eqs:
		 * (Xplus - X1)² + (Yplus - Y1)² = radius²
		 * (Xplus - X2)² + (Yplus - Y2)² = radius²
		 * And its similar for Yminus
		 */

		double aux1;
		// Subtracting the two circle equations leaves the line X*aux2 + Y*aux3 = auxt, and the
		// branches solve it with one circle equation. The vertical and horizontal chord cases
		// avoid dividing by a near-zero aux2.
		double aux2 = (_point1._xUsr - _point2._xUsr);
		double aux3 = (_point1._yUsr - _point2._yUsr);
		// auxt first holds the squared half chord, e.g. points (0,0) and (10,0) give 25, which
		// fails for any radius below 5.
		double auxt = (aux2 * aux2 + aux3 * aux3) / 4;

		if(auxt > (_usrArcRadius * _usrArcRadius))
		{
			_usrArcRadius = 0;
			return false;
		}

		double auxXplus, auxYplus;
		double auxXminus, auxYminus;

		double auxd1 = _usrArcRadius * _usrArcRadius;
		double auxd = _point1._xUsr * _point1._xUsr + _point1._yUsr * _point1._yUsr;
		double auxe1 = _usrArcRadius * _usrArcRadius;
		double auxe = _point2._xUsr * _point2._xUsr + _point2._yUsr * _point2._yUsr;

		// Since auxe1 equals auxd1, this reduces to (|p1|² - |p2|²) / 2.
		auxt = (auxe1 - auxe - auxd1 + auxd) / 2;
		if(Math.abs(aux2) <= 0.001)
		{
			auxt /= aux3;
			// Vertical chord example: (0,0) and (0,10) with radius 13 give Y = 5 and X = ±12, so
			// the centers are (12,5) and (-12,5).
			auxYminus = auxYplus = auxt;
			aux1 = -2d * _point2._xUsr;
			auxd = (aux1 * aux1 - 4 * (auxYplus * auxYplus - 2 * _point2._yUsr * auxYplus
									   - auxd1 + auxe));
			if(Math.abs(auxd) <= 0.001)
				auxd = 0;
			auxXplus = (-aux1 + Math.sqrt(auxd)) / 2;
			auxXminus = (-aux1 - Math.sqrt(auxd)) / 2;
		}
		else if(Math.abs(aux3) <= 0.001)
		{
			// Horizontal chord: both centers share the chord's mid X; (0,0) and (10,0) with radius
			// 13 give Y = ±12.
			auxXminus = auxXplus = (_point1._xUsr + _point2._xUsr) / 2;
			aux2 *= aux2;
			aux2 /= 4;
			aux1 = -2 * _point1._yUsr;
			auxd = (aux1 * aux1 - 4 * (aux2 - auxd1 + _point1._yUsr * _point1._yUsr));
			if(Math.abs(auxd) <= 0.001)
				auxd = 0;
			auxYplus = (-aux1 + Math.sqrt(auxd)) / 2;
			auxYminus = (-aux1 - Math.sqrt(auxd)) / 2;
		}
		else
		{
			/* Quadratic in Y: quadA * Y² + quadB * Y + aux1 = 0 */
			aux1 = auxt * auxt - 2 * auxt * _point2._xUsr * aux2 - (auxe1 - auxe)
				   * aux2 * aux2;
			double quadB = (auxt * (-2) * aux3 + 2 * _point2._xUsr * aux3 * aux2 - 2
				   * _point2._yUsr * aux2 * aux2);
			double quadA = aux3 * aux3 + aux2 * aux2;
			auxd = quadB * quadB - quadA * 4 * aux1;
			/* The radius passed the check above, so a negative value is rounding */
			if(auxd <= 0.001)
				auxd = 0;
			auxYplus = (-quadB + Math.sqrt(auxd)) / (quadA * 2);
			auxYminus = (-quadB - Math.sqrt(auxd)) / (quadA * 2);
			// Back-substitutes each Y into the linear equation for the matching X.
			auxXplus = (auxt - auxYplus * aux3) / aux2;
			auxXminus = (auxt - auxYminus * aux3) / aux2;
		}
		_centerPlusPoint = new CarpentryPoint(auxXplus, auxYplus, _sysToUsrScale);
		_centerMinusPoint = new CarpentryPoint(auxXminus, auxYminus, _sysToUsrScale);

		return true;
	}

	private void setCenterSide(boolean plusSide)
	{
		_usePlusOCoord = plusSide;
		if(_usePlusOCoord)
			_centerPoint = _centerPlusPoint;
		else
			_centerPoint = _centerMinusPoint;
		// The center's system coordinates with the radius divided by the scale, e.g. radius 130 at
		// scale 10 gives a 26-wide frame.
		_arc.setFrame(
					  _centerPoint.x - _usrArcRadius / _sysToUsrScale, _centerPoint.y - _usrArcRadius / _sysToUsrScale,
					  2 * _usrArcRadius / _sysToUsrScale, 2 * _usrArcRadius / _sysToUsrScale);
	}

	private void setArcDirection(boolean startP1)
	{
		_useNormalArc = startP1;
		// Arc2D.setAngles runs counterclockwise from the first point to the second, so swapping
		// them picks the complementary arc, e.g. 120 versus 240 degrees.
		if(_useNormalArc)
			_arc.setAngles(_point1, _point2);
		else
			_arc.setAngles(_point2, _point1);
	}

	@Override
	public final boolean isCurved()
	{
		return true;
	}

	public final boolean setArcHeight(double height)
	{
		if(height < 5)
			return false;

		_usrArcHeight = height;
		double m = (_point1._xUsr - _point2._xUsr) * (_point1._xUsr - _point2._xUsr)
				   + (_point1._yUsr - _point2._yUsr) * (_point1._yUsr - _point2._yUsr);
		m /= 4;
		// Sagitta relation r = (h² + (c/2)²) / 2h: chord 100 with height 10 gives radius 130, and
		// height 80 gives about 55.6.
		double arcRadius = (_usrArcHeight * _usrArcHeight + m) / (2 * _usrArcHeight);

		_usrArcRadius = arcRadius;
		if(this.computeArc())
		{
			/* Picks the other arc direction when the extent doesn't fit the height */
			if((_usrArcHeight > arcRadius && Math.abs(_arc.getAngleExtent()) < 180)
													|| (_usrArcHeight < arcRadius && Math.abs(_arc.getAngleExtent()) > 180))
				toggleNormalArc();
			return true;
		}
		return false;
	}

	/**
	 * Gets the length.
	 * 
	 * @return the length
	 */
	@Override
	public final double getLength()
	{
		// Radius 130 over chord 100 spans about 45.2 degrees, giving a length of about 102.6.
		return 2 * Math.PI * _usrArcRadius * (_arc.getAngleExtent()) / 360;
	}

	/**
	 * Gets the inner length, measured on the radius minus the profile width.
	 * 
	 * @return the inner length
	 */
	@Override
	public final double getInnerLength()
	{
		return 2 * Math.PI * (_usrArcRadius - _usrProfileWidth) * (_arc.getAngleExtent()) / 360;
	}

	@Override
	public final void scale(double sysToUsrScale)
	{
		// Radius 0 makes computeArc fail, so the arc is rebuilt from the stored height.
		super.scale(sysToUsrScale);
		/* The radius is not saved with the arc: a restored arc takes it from the height */
		if(!computeArc())
			setArcHeight(_usrArcHeight);

		if(_centerPoint != null)
			_centerPoint.setScale(sysToUsrScale);
		if(_centerPlusPoint != null)
			_centerPlusPoint.setScale(sysToUsrScale);
		if(_centerMinusPoint != null)
			_centerMinusPoint.setScale(sysToUsrScale);

		// Rebuilds the outline at the new scale; it does nothing until cut points exist.
		updateShape();
	}

	/**
	 * Requires both cut points to be set.
	 */
	public final double getCutDistance()
	{
		/* Point exactly in the middle of the cuts */
		Point2D.Double cutMiddle = new Point2D.Double((_cutPoint1._xUsr + _cutPoint2._xUsr) / 2,
								  			   (_cutPoint1._yUsr + _cutPoint2._yUsr) / 2);
		/* How far it is from the center of the arc it's on */
		double arc_distance = ShapeGeometry.distance(_centerPoint, cutMiddle);

		// Under 180 degrees this is the gap between the outer edge and the chord of the cuts, i.e.
		// the middle radius minus the center distance.
		if(_arc.getAngleExtent() < 180)
			return getMiddleRadius() - arc_distance;
		else
			return getArcDistance(_cutPoint1, _cutPoint2, true);
	}

	public final double getArcDistance(CarpentryPoint p1, CarpentryPoint p2, boolean inside)
	{
		double outerRadius = this.getMiddleRadius();
		Point2D.Double cutPoint = new Point2D.Double((p1._xUsr + p2._xUsr) / 2, (p1._yUsr + p2._yUsr) / 2);
		double arc_distance = ShapeGeometry.distance(_centerPoint, cutPoint);

		// For extents of 180 degrees or more the chord midpoint lies past the center, so its
		// distance is added instead of subtracted.
		if(_arc.getAngleExtent() < 180)
			return outerRadius - arc_distance;
		else
			return outerRadius + arc_distance;
	}

	/**
	 * XStream skips transient fields by default, so these aliases name the persisted fields of
	 * this class without their underscore.
	 */
	static public void registerAliases(XStream xstream)
	{
		xstream.alias("CarpentryArc", CarpentryArc.class);
		xstream.aliasField("usrArcHeight", CarpentryArc.class, "_usrArcHeight");
		xstream.aliasField("usePlusOCoord", CarpentryArc.class, "_usePlusOCoord");
		xstream.aliasField("useNormalArc", CarpentryArc.class, "_useNormalArc");
		xstream.aliasField("switchedArc", CarpentryArc.class, "_switchedArc");
	}

	@Override
	public final void reset()
	{
		// The superclass clears the cut and aux points, after which the arc itself is recomputed.
		super.reset();
		/* The radius is not saved with the arc: a restored arc takes it from the height */
		if(!computeArc())
			setArcHeight(_usrArcHeight);
	}
}
