package activeteam.pt.drawing.core;

import activeteam.pt.drawing.geom.BarRegion;
import activeteam.pt.drawing.geom.ShapeGeometry;
import activeteam.pt.settings.core.ColorPalette;

import com.thoughtworks.xstream.XStream;

import lombok.SneakyThrows;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/** 
 * <b>CarpentryLine</b> is a drawing element which represents straight bar segments. 
 * It implements <i>Paintable</i>
 */
public class CarpentryLine extends CarpentryBar implements Paintable
{	
	/** Transient reference kept to speed repaints */
	protected transient Path2D.Double _barShape = null;

	// ************
	// Constructors
	// ************
	
	/**
	 * Constructor
	 * 
	 * @param point1 A CarpentryPoint
	 * @param point2 A CarpentryPoint
	 * @param polygon Parent CarpentryPolygon
	 * @param profileWidth Profile width in user units
	 */
	@SneakyThrows
	public CarpentryLine(CarpentryPoint point1, CarpentryPoint point2, CarpentryPolygon polygon, double profileWidth)
    {
		// Coincident points make no segment
		if (point1.isAt(point2._xUsr, point2._yUsr)) throw new Exception("Illegal line segment!");
		
		// Reached only when the points are at least 1 user unit apart, the isAt tolerance.
		_point1 = point1;
		_point2 = point2;
		
		_parentPoly = polygon;
		
		// Quarter turn that createAuxPoint uses to swing each offset point off the line;
		// toggleAuxAngle flips its sign to move the offsets to the other side.
		_auxAngle = 0.5 * Math.PI;
		
		// Scale taken from the first point
		_sysToUsrScale = _point1._sysToUsrScale;

		_usrProfileWidth = profileWidth;
    }

    /**
	 * Constructor for a horizontal line starting at the origin
	 */
	public CarpentryLine(int length)
    {
		// A scale of 1.0 makes system coordinates equal user coordinates.
		_point1 = new CarpentryPoint(0.0, 0.0, 1.0);
		_point2 = new CarpentryPoint(length, 0.0, 1.0);
		_parentPoly = null;
		
        _auxAngle = 0.5 * Math.PI;
		
        // Scale taken from the first point
		_sysToUsrScale = _point1._sysToUsrScale;

		_usrProfileWidth = 0.0;
	}

	// ****
	// Paintable interface
	// ****
	
	/**	
	 * {@inheritDoc}
	 */
	@Override
	public final void paint(Graphics g, ColorPalette colorPal, String color) 
	{
		super.paint(g, colorPal, color);
		
		Graphics2D g2D = (Graphics2D) g;

        // Parent's perimeter lines for visual feedback?
        if (_auxPoint1 != null)
        {
        	g2D.draw(_barShape);
        	
        	// Profile selected?
    		if (isSelected()) g2D.fill(_barShape);
        }
        
        Line2D.Double line2D = new Line2D.Double(_point1, _point2);
		g2D.draw(line2D);
        
    	// Profile selected?
		if (isSelected() && _barShape == null) 
		{
			// Distance line and start marker are drawn only while no outline exists.
			BasicCarpentryBar.drawDistanceLine(g2D, (int) _point2.x, (int) _point2.y, (int) _point1.x, (int) _point1.y, 3.0F);
		
			// Start point marker
			_point1.paint(g, colorPal, color);
			
		}
    }  

	// ****
	// Class-specific public methods
	// ****

	/**
	 * {@inheritDoc}
	 */
    @Override
	final public boolean containsPoint(double xMouse, double yMouse) 
    {
		// Bar shape available
		if (_barShape != null) return _barShape.contains(xMouse, yMouse);
		else
		{
			// Small box around the mouse position
			Line2D.Double line = new Line2D.Double(_point1, _point2);
			
			// setFrameFromCenter replaces the initial size: centre at the mouse, corner 5 away,
			// giving a 10 by 10 box around it.
			Rectangle rectangle = new Rectangle(10, 10);
			rectangle.setFrameFromCenter(xMouse, yMouse, xMouse - 5.0, yMouse - 5.0);

			return line.intersects(rectangle);
		}
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
	public final boolean isInside(BarRegion region) 
    {
		// Only the middle offset point is tested, so computeAuxPoints must have run first.
		return region.contains(_auxMiddlePoint); 
	}
    
    @Override public final void computeAuxPoints(){

        // Offset points at both ends
        _auxPoint1 = createAuxPoint(true);
        _auxPoint2 = createAuxPoint(false);
        
        _auxMiddlePoint = _auxPoint1.midpoint(_auxPoint2);
    }

	/**
	 * {@inheritDoc}
	 */
    @Override 
	public final void toggleAuxAngle()
	{
    	// Toggle delta to be applied
		_auxAngle *= -1.0;
	}
    
    @Override public final double getLength(){

        return getDrawStart().distanceTo(getDrawEnd());
    }

    @Override public final double getLength2(){

        return getDrawStartCut().distanceTo(getDrawEndCut());
    }

    // ****
	// Class-specific private methods
	// ****
	
	@Override final protected Shape getOuterShape(){

		// Both shapes are in user units, while paint and the bar outline use system coordinates.
		return new Line2D.Double(_auxPoint1._xUsr, _auxPoint1._yUsr, _auxPoint2._xUsr, _auxPoint2._yUsr);
	}
	
	@Override final protected Shape getInnerShape(){

		return new Line2D.Double(_point1._xUsr, _point1._yUsr, _point2._xUsr, _point2._yUsr);
	}

    /**
     * Computes the offset point at one end of the line
     */
    private CarpentryPoint createAuxPoint(boolean atPoint1){

        // Local line
        Line2D.Double line2D;

        // Line starts at the chosen end
        if (atPoint1 == true) line2D = new Line2D.Double(_point1._xUsr, _point1._yUsr, _point2._xUsr, _point2._yUsr);
        else line2D = new Line2D.Double(_point2._xUsr, _point2._yUsr, _point1._xUsr, _point1._yUsr);

        Point2D.Double auxPoint = ShapeGeometry.lineCirclePoint(line2D, _usrProfileWidth, true);
        // The opposite rotation signs keep both offsets on the same side, because the second line
        // runs reversed. For example, take ends (0,0) and (100,0), width 10 and angle pi/2.
        // Turning (10,0) by -pi/2 about (0,0) gives (0,-10), and turning (90,0) by +pi/2 about
        // (100,0) gives (100,-10).
        CarpentryPoint userPoint = new CarpentryPoint(auxPoint.x, auxPoint.y, _sysToUsrScale);

        // Rotate about angle
        if (atPoint1 == true) userPoint.rotate(_point1._xUsr, _point1._yUsr, -_auxAngle);
        else userPoint.rotate(_point2._xUsr, _point2._yUsr, _auxAngle);

        return userPoint;
    }

    /**
	 * Rebuilds the bar outline from the draw points
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected final void updateBarShape() 
	{
		// Cut points not set yet
		if (_cutPoint1 == null) return;
		
		// Open four-point path; Path2D.contains treats it as closed, which containsPoint relies
		// on.
		_barShape = new Path2D.Double();
		
		CarpentryPoint drawPoint;
		drawPoint = getDrawStart();
		_barShape.moveTo(drawPoint.x, drawPoint.y);
		
		drawPoint = getDrawStartCut();
		_barShape.lineTo(drawPoint.x, drawPoint.y);
		
		drawPoint = getDrawEndCut();
		_barShape.lineTo(drawPoint.x, drawPoint.y);
		
		drawPoint = getDrawEnd();
		_barShape.lineTo(drawPoint.x, drawPoint.y);
	}
	
    @Override
	public final boolean isCurved() {

		return false;
	}
    
    @Override
	public final void scale(double factor){
    	
    	super.scale(factor);
    	
    	// The cached outline holds system coordinates, so it has to be rebuilt once the scale
    	// changes.
    	updateBarShape();
    }
    
    public static void registerAliases(XStream xStream)
    {
    	// The alias is the element name in saved XML; renaming it stops older files from loading.
    	xStream.alias("CarpentryLine", CarpentryLine.class);
	}
	
	// *****
	// Serialization
	// *****

	/**
	 * Serialization version
	 */
	protected static final long serialVersionUID = 42L;
}
