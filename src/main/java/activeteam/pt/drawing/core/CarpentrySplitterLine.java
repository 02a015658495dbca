/*
 * Models a splitter bar of a given profile width that runs between two bars (edges) of a carpentry
 * polygon. Each constructor resolves the two center-line end points in its own way: from offsets
 * along the edges, from points given directly, or from a corner point. All three then call
 * initGeometry. It offsets the center line by half the width on each side, intersects both side
 * lines with the edges' outer shapes to get four cut points, snaps them to nearby edge corners and
 * rejects them if they fall off the edge segments. The cut points then drive painting, hit
 * testing, the quadrilateral built by updateShape, and the length and angle queries.
 */
package activeteam.pt.drawing.core;

import activeteam.pt.drawing.geom.ShapeGeometry;
import activeteam.pt.settings.core.ColorPalette;
import activeteam.ui.CustomWrite;

import com.thoughtworks.xstream.XStream;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class CarpentrySplitterLine extends BasicCarpentryBar implements Paintable 

{
	/**
	 * The bar that holds _point1; its _cutPoint1 is the reference for distance 1.
	 */
	public transient CarpentryBar _edge1 = null;
	
	public transient CarpentryBar _edge2 = null;
	
	/**
	 * Set when point 1 was not given and was derived by findOppositePoint; drawRelDistances then
	 * draws no dimension for it.
	 */
	public boolean _isAutoRelDist1 = false; 
	
	public boolean _isAutoRelDist2 = false;

	// Number, copied during computations:
	private transient double _actualRelUsrDist1 = 0;
	
	/**
	 * Distance from _edge2._cutPoint2 to _point2, rounded to whole user units at the end of
	 * initGeometry.
	 */
	private transient double _actualRelUsrDist2 = 0;
	
	/**
	 * Always e1._cutPoint1, the base from which distance 1 is drawn.
	 */
	private transient CarpentryPoint _refPoint1 = null;
	
	/**
	 * Always e2._cutPoint2, the base from which distance 2 is drawn.
	 */
	private transient CarpentryPoint _refPoint2 = null;
	
	// Cut points on the external edges of the two neighboring beams cut by this splitter:
	public transient CarpentryPoint _cutPoint11 = null;
	
	/**
	 * The first digit of a cut point's name is the side line, the second is the edge: 11 and 12
	 * come from the line through _auxPoint11 and _auxPoint21, and 21 and 22 from the line through
	 * _auxPoint12 and _auxPoint22.
	 */
	public transient CarpentryPoint _cutPoint12 = null;
	
	public transient CarpentryPoint _cutPoint21 = null;
	
	public transient CarpentryPoint _cutPoint22 = null;
	
	// Polygon depicting the front area of the splitter:
	protected transient Path2D.Double _barShape = null;
	
	// Auxiliary points defining the cut lines of the splitter:
	protected transient CarpentryPoint _auxPoint11 = null;
	
	/**
	 * _auxPoint11 and _auxPoint12 lie on opposite sides of the center line at the _point1 end;
	 * _auxPoint21 and _auxPoint22 do the same at _point2.
	 */
	protected transient CarpentryPoint _auxPoint12 = null;
	
	protected transient CarpentryPoint _auxPoint21 = null;
	
	protected transient CarpentryPoint _auxPoint22 = null;
    
    private static final float dash1[] = {10.0f};
    
    /**
     * Stroke one pixel wide with dashes and gaps of 10, used by drawLines when the splitter is
     * shown in projection.
     */
    private static final BasicStroke DASHED_STROKE = new BasicStroke (1.0f,
    		BasicStroke.CAP_BUTT,
    		BasicStroke.JOIN_MITER,
    		10.0f, dash1, 0.0f);
		
	protected static final long serialVersionUID = 42L;
		
	// Section offset mode constructor.
	// Offsets of connection points from the start points of edges.
	// Offsets are measured in the user's drawing units.
	// Negative offset means that it is not specified.
	// offset1 is the offset of the new point on 'e1',
	// offset2 is the offset of the new point on 'e2'.
	public CarpentrySplitterLine (CarpentryBar e1,
			CarpentryBar e2,
			double offset1, double offset2,
			CarpentryPolygon polygon, double width)
	{
		// With neither offset given, the midpoint of a straight e2 is used, or else of a straight
		// e1; for example, an inner length of 1200.6 rounds to 1201, giving an offset of 600.5.
		double len1 = Math.round (e1.getInnerLength ());
		double len2 = Math.round (e2.getInnerLength ());
		// If offsets are both unspecified, create the splitterline in the
		// middle of a straight edge:
		if (offset1 < 0 && offset2 < 0)
		{  if ( ! e2.isArc ())
			{	offset2 = len2/2;}
			else if ( ! e1.isArc ())
			{	offset1 = len1/2;}}
		// Determine connection points explicitly, if offsets are specified:
		if (offset1 >= 0)
		{	_point1 = e1.findIntersection (e1._cutPoint1, offset1);}
		// offset2 is measured from e2._cutPoint2 and offset1 from e1._cutPoint1, the same bases
		// used for the distance dimensions. A negative offset leaves its field as it is; if that
		// field is null, initGeometry derives the point and marks it auto.
		if (offset2 >= 0)
		{	_point2 = e2.findIntersection (e2._cutPoint2, offset2);}
		// Initialize the splitter:
		initGeometry (e1, e2, _point1, _point2, true, polygon, width);
	}

	// Direct points mode constructor.
	public CarpentrySplitterLine (CarpentryBar e1,
			CarpentryBar e2,
			CarpentryPoint p1, CarpentryPoint p2,
			CarpentryPolygon polygon,
			double width)
	{	// Initialize the splitter:
		initGeometry (e1, e2, p1, p2, true, polygon, width);
	}
	
	// Propeller mode constructor:
	// Builds the splitter from the corner point 'p1', which must be one of
	// the cut points of 'e1' or 'e2'.
	public CarpentrySplitterLine (CarpentryBar e1, CarpentryBar e2,
			CarpentryPoint p1, CarpentryPolygon polygon,
			double width)
	{
		Line2D.Double line = null;
		CarpentryPoint p2 = null;
		// Identity comparison: p1 must be the very object held as one of the four edge cut points.
		// The line then runs from the opposite point on the other edge to that edge's matching
		// corner.
		if (e1._cutPoint1 == p1)
		{	p2 = findOppositePoint (e1, e2, p1);
			line = new Line2D.Double (p2._xUsr,
					p2._yUsr,
					e2._cutPoint1._xUsr,
					e2._cutPoint1._yUsr);}
		else if (e1._cutPoint2 == p1)
		{	p2 = findOppositePoint (e1, e2, p1);
			line = new Line2D.Double (p2._xUsr,
					p2._yUsr,
					e2._cutPoint2._xUsr,
					e2._cutPoint2._yUsr);}
		else if (e2._cutPoint1 == p1)
		{	p2 = findOppositePoint (e2, e1, p1);
			line = new Line2D.Double (p2._xUsr,
					p2._yUsr,
					e1._cutPoint1._xUsr,
					e1._cutPoint1._yUsr);}
		else if (e2._cutPoint2 == p1)
		{	p2 = findOppositePoint (e2, e1, p1);
			line = new Line2D.Double (p2._xUsr,
					p2._yUsr,
					e1._cutPoint2._xUsr,
					e1._cutPoint2._yUsr);}
		// A point on that line is taken by lineCirclePoint with radius half the profile width; it
		// becomes the new p1.
		Point2D.Double linePoint = ShapeGeometry.lineCirclePoint (line,
				width/2, true);
		p1 = new CarpentryPoint (linePoint.x, linePoint.y, p1._sysToUsrScale);
		// Rotating p2 a quarter turn about the new p1 makes the line p2–p1 perpendicular to the
		// line above. With isDirect false, initGeometry intersects that line with each edge to get
		// the real end points; note that the arguments are passed swapped.
		p2.rotate (linePoint.x, linePoint.y, Math.PI/2);
		// Initialize the splitter:
		initGeometry (e1, e2, p2, p1, false, polygon, width);
	}
	
	// Common initialization (computes all transient data):
	private void initGeometry (CarpentryBar e1,
			CarpentryBar e2,
			CarpentryPoint p1, CarpentryPoint p2,
			boolean isDirect,
			CarpentryPolygon polygon, double width)
	{
		// Any Throwable, including the invalid-line Exception below, is rethrown unchecked through
		// sneakyThrow, so callers must catch Exception to detect a rejected splitter.
		try
		{	_sysToUsrScale = e1._sysToUsrScale;
			_edge1 = e1;
			_edge2 = e2;
			// A missing end point is taken as the point on its own edge opposite the other one. p1
			// is resolved first, so a missing p2 is derived from the given or derived p1.
			if (p1 == null)
			{	_isAutoRelDist1 = true;
				p1 = findOppositePoint (e2, e1, p2);}
			if (p2 == null)
			{	_isAutoRelDist2 = true;
				p2 = findOppositePoint (e1, e2, p1);}
			if (isDirect)
			{	_point1 = p1;
				_point2 = p2;}
			else
			{	Line2D.Double line = new Line2D.Double (p1._xUsr, p1._yUsr,
						p2._xUsr, p2._yUsr);
				// In projected mode the end points are wherever the line through p1 and p2 meets
				// each edge's outer shape, and either may be null.
				_point1 = intersectBar (_edge1, line);
				_point2 = intersectBar (_edge2, line);}
			_parentPoly = polygon;
			_usrProfileWidth = width;
			_refPoint1 = e1._cutPoint1;
			_refPoint2 = e2._cutPoint2;
			Line2D.Double centerLine = new Line2D.Double (_point1._xUsr,
					_point1._yUsr,
					_point2._xUsr,
					_point2._yUsr);
			Shape shape1 = e1.getOuterShape ();
			Shape shape2 = e2.getOuterShape ();
			// gcPoint is taken on the center line. Rotating copies of _point1 by +90° and −90°
			// about it puts _auxPoint11 and _auxPoint12 on opposite sides of the line.
			Point2D.Double gcPoint =
				ShapeGeometry.lineCirclePoint (centerLine,
					_usrProfileWidth/2, true);
			_auxPoint11 = new CarpentryPoint (_point1._xUsr,
					_point1._yUsr,
					_sysToUsrScale);
			_auxPoint11.rotate (gcPoint.getX (), gcPoint.getY (), Math.PI/2);
			_auxPoint12 = new CarpentryPoint (_point1._xUsr,
					_point1._yUsr,
					_sysToUsrScale);
			_auxPoint12.rotate (gcPoint.getX (), gcPoint.getY (), -Math.PI/2);
			// The center line is reversed here and the rotation signs are flipped. This keeps
			// _auxPoint21 on the same side as _auxPoint11, and _auxPoint22 on the same side as
			// _auxPoint12.
			centerLine = new Line2D.Double (_point2._xUsr,
					_point2._yUsr,
					_point1._xUsr,
					_point1._yUsr);
			gcPoint = ShapeGeometry.lineCirclePoint (centerLine,
				_usrProfileWidth/2, true);
			_auxPoint21 = new CarpentryPoint (_point2._xUsr,
					_point2._yUsr,
					_sysToUsrScale);
			_auxPoint21.rotate (gcPoint.getX (), gcPoint.getY (), -Math.PI/2);
			_auxPoint22 = new CarpentryPoint (_point2._xUsr,
					_point2._yUsr,
					_sysToUsrScale);
			_auxPoint22.rotate (gcPoint.getX (), gcPoint.getY (), Math.PI/2);
			// Each side line is intersected with both edges' outer shapes, and findTouchingPoint
			// picks one point from each intersection set.
			Line2D.Double line = new Line2D.Double (_auxPoint11._xUsr,
					_auxPoint11._yUsr,
					_auxPoint21._xUsr,
					_auxPoint21._yUsr);
			Point2D.Double p1i = e1.findTouchingPoint (ShapeGeometry.intersect (shape1, line));
			_cutPoint11 = new CarpentryPoint (p1i.getX (),
					p1i.getY (), _sysToUsrScale);
			Point2D.Double p2i = e2.findTouchingPoint (ShapeGeometry.intersect (shape2, line));
			_cutPoint12 = new CarpentryPoint (p2i.getX (),
					p2i.getY (), _sysToUsrScale);
			line = new Line2D.Double (_auxPoint12._xUsr,
					_auxPoint12._yUsr,
					_auxPoint22._xUsr,
					_auxPoint22._yUsr);
			p1i = e1.findTouchingPoint (ShapeGeometry.intersect (shape1, line));
			_cutPoint21 = new CarpentryPoint (p1i.getX (),
					p1i.getY (), _sysToUsrScale);
			p2i = e2.findTouchingPoint (ShapeGeometry.intersect (shape2, line));
			_cutPoint22 = new CarpentryPoint (p2i.getX (),
					p2i.getY (), _sysToUsrScale);
			// If the cut point lies too close to a corner point of a beam,
			// reassign it to that corner point:
			if (_edge1._cutPoint1.distanceTo (_cutPoint11) < 0.5)
			{	_cutPoint11 = _edge1._cutPoint1;}
			// Cut points closer than 0.5 user units to the matching corner are replaced by the
			// corner object itself; for example, one 0.3 away becomes e1._cutPoint2.
			// drawRelDistances' coincidesWith checks then see it as on the corner.
			if (_edge1._cutPoint2.distanceTo (_cutPoint21) < 0.5)
			{	_cutPoint21 = _edge1._cutPoint2;}
			if (_edge2._cutPoint2.distanceTo (_cutPoint12) < 0.5)
			{	_cutPoint12 = _edge2._cutPoint2;}
			if (_edge2._cutPoint1.distanceTo (_cutPoint22) < 0.5)
			{	_cutPoint22 = _edge2._cutPoint1;}
			// Check whether the splitterline actually falls into the neighboring
			// profiles. If not, render it invalid by an exception:
			line = new Line2D.Double (e1._cutPoint1._xUsr,
					e1._cutPoint1._yUsr,
					e1._cutPoint2._xUsr,
					e1._cutPoint2._yUsr);
			// Both cut points on e1 must lie on the straight segment between e1's corners, and
			// both on e2 on e2's segment; otherwise construction fails.
			if (ShapeGeometry.isOnSegment (_cutPoint11._xUsr,
					_cutPoint11._yUsr, line)
					&& ShapeGeometry.isOnSegment (_cutPoint21._xUsr,
							_cutPoint21._yUsr, line))
				{	line = new Line2D.Double (e2._cutPoint1._xUsr,
							e2._cutPoint1._yUsr,
							e2._cutPoint2._xUsr,
							e2._cutPoint2._yUsr);
					if (ShapeGeometry.isOnSegment (_cutPoint12._xUsr,
							_cutPoint12._yUsr, line)
							&& ShapeGeometry.isOnSegment (_cutPoint22._xUsr,
									_cutPoint22._yUsr, line))
					{	// OK
					}
					else
					{	throw new Exception ("Invalid splitter line!");}}
				else
				{	throw new Exception ("Invalid splitter line!");}
			// Rounded to whole units; for example, 600.4 becomes 600.
			_actualRelUsrDist1 = Math.round (_edge1._cutPoint1.distanceTo (_point1));
			_actualRelUsrDist2 = Math.round (_edge2._cutPoint2.distanceTo (_point2));
		}
		catch (Throwable t) {throw sneakyThrow (t);}
	}

	// Finds point on 'bar' which lies on the 'line':
	private CarpentryPoint intersectBar (CarpentryBar bar, Shape line)
	{
		// For an arc, findTouchingPoint picks among the intersections; for a straight bar the
		// first one is taken. Returns null when nothing intersects.
		Point2D.Double[] points = ShapeGeometry.intersect (bar.getOuterShape (), line);
		Point2D.Double point = null;
		if (points != null && points.length > 0)
		{	if (bar.isArc ())
			{	point = bar.findTouchingPoint (points);}
			else
			{	point = points[0];}}
		if (point != null)
		{	return new CarpentryPoint (point.getX (), point.getY (), _sysToUsrScale);}
		else
		{	return null;}
	}
	
	// Finds the point on the 'e2' edge which is the closest to the p1 point.
	private CarpentryPoint findOppositePoint (CarpentryBar e1,
			CarpentryBar e2, CarpentryPoint p1)
	{
		// The probe point starts as a copy of one of e1's corners, and the other corner is used
		// when p1 is that corner, so the two ends of the probe line never coincide.
		CarpentryPoint line2p = new CarpentryPoint (e1._cutPoint1._xUsr, e1._cutPoint1._yUsr,
				_sysToUsrScale);
		if (p1 == e1._cutPoint1)
		{	line2p = new CarpentryPoint (e1._cutPoint2._xUsr, e1._cutPoint2._yUsr,
					_sysToUsrScale);}
		// For an arc the probe line runs radially from the arc's center through p1. For a straight
		// edge, turning the corner a quarter turn about p1 gives a line perpendicular to e1 when
		// p1 lies on e1's line.
		if (e1.isArc ())
		{	line2p = ((CarpentryArc) e1)._centerPoint;}
		else
		{	line2p.rotate (p1._xUsr, p1._yUsr, Math.PI/2);}
		Line2D.Double line = new Line2D.Double (line2p._xUsr,
				line2p._yUsr,
				p1._xUsr,
				p1._yUsr);
		Shape shape = e2.getOuterShape ();
		// Returns null when findTouchingPoint gives nothing for e2's outer shape.
		Point2D.Double linePoint = e2.findTouchingPoint (ShapeGeometry.intersect (shape, line));
		if (linePoint != null)
		{	return new CarpentryPoint (linePoint.getX (),
					linePoint.getY (),
					_sysToUsrScale);}
		else
		{	return null;}
	}

	// Paints the splitter on 'g'
	@Override
	public final void paint (Graphics g, ColorPalette palette, String color)
	{	paintBar (g, palette, color);		
		// The bar is painted first, then the two cut lines, which are dashed while in projection.
		drawLines (g, isInProjection ());
	}

	// Just draws the breakline segments:
	public final void drawLines (Graphics g, boolean isThin)
	{	Graphics2D g2d = (Graphics2D) g;
    	// The previous stroke is restored afterwards so the dashes do not carry into later drawing
    	// on the same Graphics.
    	Stroke oldStroke = g2d.getStroke ();
    	if (isThin)
    	{	g2d.setStroke (DASHED_STROKE);}
    	Shape line = new Line2D.Double (_cutPoint11, _cutPoint12); 
		g2d.draw (line);
    	line = new Line2D.Double (_cutPoint21, _cutPoint22); 
		g2d.draw (line);
    	// The fill uses _barShape, which exists only after updateShape has run.
    	if (isSelected ()
    			&& ! _parentPoly._prjElem.isProjection ())
    	{	g2d.fill (_barShape);}
    	if (isThin)
    	{	g2d.setStroke (oldStroke);}
	}

	
	// Draws lines and relative distances between the splitterline and
	// its cutting base:
	public final void drawRelDistances (Graphics g, ColorPalette palette,
		String color, boolean withLabels)
	{	// Draw first distance:
		// A dimension is drawn only when neither cut point on the edge sits on one of its corners
		// and the point was not derived automatically. Its label appears only for distances above
		// 1.
		if (! _edge1._cutPoint1.coincidesWith (_cutPoint11)
			&& ! _edge1._cutPoint1.coincidesWith (_cutPoint21)
			&& ! _edge1._cutPoint2.coincidesWith (_cutPoint11)
			&& ! _edge1._cutPoint2.coincidesWith (_cutPoint21)
			&& ! _isAutoRelDist1)
		{	_point1.paint (g, palette, color);
			g.setColor (new Color (255, 128, 0));
			drawDistanceLine ((Graphics2D) g, _point1.x, _point1.y,
					_refPoint1.x, _refPoint1.y,
					3.0f);
			if (withLabels && _actualRelUsrDist1 > 1)
			{	drawDistanceLabel (g,
					_point1, _refPoint1,
					(int) _actualRelUsrDist1);}}
		// Draw second distance:
		if (! _edge2._cutPoint1.coincidesWith (_cutPoint12)
			&& ! _edge2._cutPoint1.coincidesWith (_cutPoint22)
			&& ! _edge2._cutPoint2.coincidesWith (_cutPoint12)
			&& ! _edge2._cutPoint2.coincidesWith (_cutPoint22)
			&& ! _isAutoRelDist2)
		{	_point2.paint (g, palette, color);
			// The second dimension is drawn in black, the first in orange.
			g.setColor (Color.BLACK);
			drawDistanceLine ((Graphics2D) g, _point2.x, _point2.y,
					_refPoint2.x, _refPoint2.y,
					3.0f);
			if (withLabels && _actualRelUsrDist2 > 1)
			{	drawDistanceLabel (g,
					_point2, _refPoint2,
					(int) _actualRelUsrDist2);}}
	}
		
	private static void drawDistanceLabel (Graphics g, CarpentryPoint p1, CarpentryPoint p2,
		int dist)
	{	CustomWrite w = new CustomWrite (g);
		// Near-vertical dimensions (x within 5) get the label beside p1 at mid height; for
		// example, (100,40) to (102,240) gives (102,140). Near-horizontal ones get it centered 15
		// below; others get no label.
		if (Math.abs (p1.x - p2.x) < 5)
		{	w.setFont (12, Font.PLAIN);
			w.drawString (dist + "", (int) (p1.x + 2),
					(int) ((p1.y + p2.y)/2));
		}
		if (Math.abs (p1.y - p2.y) < 5)
		{	w.setFont (12, Font.PLAIN);
			w.drawString (dist + "",
					(int) ((p1.x + p2.x - 20)/2), (int) (p1.y + 15));
		}
	}

	// Determines whether the point (x, y) lies on the splitter,
	// returns true if it does.
	@Override
	public final boolean containsPoint (double x, double y)
	{	if (_barShape != null)
		{	return _barShape.contains (x, y);}
		else
		{	Line2D.Double line = new Line2D.Double (_point1, _point2);
			// Fallback used before updateShape has run: it hits when the center line passes
			// through the 10 by 10 square centered on (x, y).
			Rectangle rect = new Rectangle (10, 10);
			rect.setFrameFromCenter (x, y, x - 5, y - 5);
			return line.intersects (rect);}
	}
	
	@Override
	public final String toString ()
	{	return "T line _point1 = " + _point1 + " _point2 = " + _point2;}
	
	// Updates the profile shape:
	@Override
	protected final void updateShape ()
	{	_barShape = new Path2D.Double ();
		// Quadrilateral 11 → 21 along edge 1, then 22 → 12 along edge 2; left open, which fill and
		// contains close implicitly.
		_barShape.moveTo (_cutPoint11.x, _cutPoint11.y);
		_barShape.lineTo (_cutPoint21.x, _cutPoint21.y);
		_barShape.lineTo (_cutPoint22.x, _cutPoint22.y);
		_barShape.lineTo (_cutPoint12.x, _cutPoint12.y);
		_barShape.clone ();
	}
	
	/**
	 * True only for a projected parent polygon without an outer frame.
	 */
	public final boolean isInProjection ()
	{	if (_parentPoly._prjElem.isProjection ()
			&& ! _parentPoly.hasOuterFrame ())
		{	return true;}
		else
		{	return false;}
	}
	
	@Override
	public final boolean isArc ()
	{	return false;}

	@Override
	public final double getLength ()
	{	double diffx = _cutPoint11._xUsr - _cutPoint12._xUsr;
		double diffy = _cutPoint11._yUsr - _cutPoint12._yUsr; 
		return Math.sqrt (diffx * diffx + diffy * diffy);
	}

	@Override
	public final double getInnerLength ()
	{	double diffx = _cutPoint21._xUsr - _cutPoint22._xUsr;
		double diffy = _cutPoint21._yUsr - _cutPoint22._yUsr; 
		return Math.sqrt (diffx * diffx + diffy * diffy);
	}

	@Override
	public final void scale (double k)
	{	super.scale (k);
		// The cut points may still be null if initGeometry never finished; _barShape is rebuilt
		// from the rescaled points.
		if (_cutPoint11 != null)
		{	_cutPoint11.setScale (k);}
		if (_cutPoint12 != null)
		{	_cutPoint12.setScale (k);}
		if (_cutPoint21 != null)
		{	_cutPoint21.setScale (k);}
		if (_cutPoint22 != null)
		{	_cutPoint22.setScale (k);}
		updateShape ();
	}

	/**
	 * Returns null for every index.
	 */
	@Override
	protected final CarpentryPoint getCutPoint (int i)
	{	return null;}

	public final double getActualRelUsrDist1 () 
	{	return _actualRelUsrDist1;}

	public final double getActualRelUsrDist2 () 
	{	return _actualRelUsrDist2;}

	@Override
	public final double getAngle1 ()
	{	return _cutPoint11.angleAt (_cutPoint12, _cutPoint21);}

	@Override
	public final double getAngle2 ()
	{	return _cutPoint12.angleAt (_cutPoint11, _cutPoint22);}
	
	
	// XStream convertion methods:

	public static void registerAliases (XStream xstream)
	{	xstream.alias ("CarpentrySplitterLine", CarpentrySplitterLine.class);
		// In XML the fields appear without their leading underscore.
		xstream.aliasField ("isAutoRelDist1", CarpentrySplitterLine.class,
			"_isAutoRelDist1");
		xstream.aliasField ("isAutoRelDist2", CarpentrySplitterLine.class,
			"_isAutoRelDist2");
	}

    /**
     * Returns the object unchanged; transient fields such as the cut points keep their default
     * values after reading.
     */
    private Object readResolve () 
	{	return this;
	}

	// Rethrows any throwable without declaring it:
	@SuppressWarnings ("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow (Throwable thrown) throws T
	{	throw (T) thrown;
	}
		
}
