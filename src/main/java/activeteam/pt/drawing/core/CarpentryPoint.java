package activeteam.pt.drawing.core;

import activeteam.pt.settings.core.ColorPalette;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * <b>CarpentryPoint</b> is a base class for drawing elements, 
 * and its instances define all corners and end points of any 
 * CarpentryShape.<br>It implements <i>Paintable</i>
 */
public class CarpentryPoint extends Point2D.Double implements Paintable, Serializable
{
	// *******
	// Members
	// *******

	public double _xUsr = 0.0, _yUsr = 0.0;
	
	public int _cutStyle = 1;
	
	/** Divisor from user to system units */
	protected transient double _sysToUsrScale = 0.0;
	
	/** True if shape is selected */
	private transient boolean _isSelected = false;
	
	/** Current color */
	private transient Color _currColor = Color.DARK_GRAY;
	
	// ************
	// Constructors
	// ************

	/**
	 * Computes system units from user units 
	 * @param xUsr X in user units
	 * @param yUsr Y in user units
	 * @param drawScale user for internal calculation in sys units
	 */
	public CarpentryPoint(double xUsr, double yUsr, double drawScale) 
	{
		// The scale must be set before setPosition, which divides by it. For example, user (500,
		// 250) at scale 2.5 gives system (200, 100).
		_sysToUsrScale = drawScale;
		setPosition(xUsr, yUsr);
	}
	
	// ****
	// Paintable Interface
	// ****
	
	/**	
	 * {@inheritDoc}
	 */
	@Override
	public final void paint(Graphics g, ColorPalette colorPal, String color) 
	{
		// Color
		g.setColor(_currColor);
		
		// Allows public call too
		paintPoint(g);
	}
	
	// *************************
	// Class-specific public methods
	// *************************

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean containsPoint(double xMouse, double yMouse)
	{
		// Squared distance in system coordinates: anything within sqrt(109), about 10.4, counts as
		// a hit.
		if (distanceSq(xMouse, yMouse) < 109) return true;
		else return false;
	}
	
    /**
     * Allows user units comparison
     */
    public final boolean isAt(double xEq, double yEq)
    {
        // True strictly under 1 user unit of Euclidean distance; coincidesWith uses the same rule.
        if (Math.sqrt((_xUsr - xEq) * (_xUsr - xEq) + ((_yUsr - yEq) * (_yUsr - yEq))) < 1.0) return true;
        else return false;
    }
    
    /**
     * Allows user units comparison
     */
    public final boolean coincidesWith(CarpentryPoint point)
    {
        if (Math.sqrt((_xUsr - point._xUsr) * (_xUsr - point._xUsr) + ((_yUsr - point._yUsr) * (_yUsr - point._yUsr))) < 1.0) return true;
        else return false;
    }

	/**
	 * Two CarpentryPoints compare user coordinates; any other Point2D.Double compares system x and
	 * y; the tolerance is 0.001 on each axis.
	 */
	@Override
	public final boolean equals(Object point) 
	{
		if (point instanceof CarpentryPoint) 
		{
			CarpentryPoint cPoint = (CarpentryPoint) point;
			
			if (Math.abs(_xUsr - cPoint._xUsr) < 0.001 &&
				Math.abs(_yUsr - cPoint._yUsr) < 0.001) return true;
			else return false;
		}
		else if (point instanceof Point2D.Double)
		{
			Point2D.Double pPoint = (Point2D.Double) point;
			
			if (Math.abs(x - pPoint.x) < 0.001 &&
				Math.abs(y - pPoint.y) < 0.001) return true;
			else return false;
		}
		return false;
	}

	/**
	 * Rotate about central point
	 * 
	 * @param xCentPt Central point
	 * @param yCentPt Central point
	 * @param angle Angle
	 */
    public final void rotate(double xCentPt, double yCentPt, double angle)
    {
        // Standard rotation about the centre in user units. For example, (10,0) about (0,0) by
        // pi/2 gives (0,10).
        double xDelta = _xUsr - xCentPt;
        double yDelta = _yUsr - yCentPt;
        
        double sinvAngle = Math.sin(angle);
        double cosvAngle = Math.cos(angle);
        
        setPosition(xDelta * cosvAngle - yDelta * sinvAngle + xCentPt, xDelta * sinvAngle + yDelta * cosvAngle + yCentPt);
    }
    
    /**
     * @param secondPoint 
     * @return X axis distance
     */
    public final double getDeltaX(CarpentryPoint secondPoint){ return secondPoint._xUsr - _xUsr;}
    /**
     * Reads getX/getY as user units; a CarpentryPoint passed as a Point2D supplies its system
     * coordinates instead.
     */
    private double getDeltaX(Point2D secondPoint){ return secondPoint.getX() - _xUsr;}
    
    /**
     * @param secondPoint 
     * @return Y axis distance, upwards positive
     */
    public final double getDeltaY(CarpentryPoint secondPoint){ return -1.0 * (secondPoint._yUsr - _yUsr);}
    private double getDeltaY(Point2D secondPoint){ return -1.0 * (secondPoint.getY() - _yUsr);}
    
    /**
     * @param secondPoint 
     * @return User distance
     */
    public final double distanceTo(CarpentryPoint secondPoint)
    {
    	// The sign of the Y delta cancels on squaring.
    	return Math.sqrt(getDeltaX(secondPoint) * getDeltaX(secondPoint) + getDeltaY(secondPoint) * getDeltaY(secondPoint));
    } 
    public final double distanceTo(Point2D secondPoint)
    {
    	return Math.sqrt(getDeltaX(secondPoint) * getDeltaX(secondPoint) + getDeltaY(secondPoint) * getDeltaY(secondPoint));
    } 

    /**
     * Compute middle point
     * 
     * @return CarpentryPoint
     */
    public final CarpentryPoint midpoint(CarpentryPoint cPoint)
    {
    	double xMidPt = (_xUsr + cPoint._xUsr) / 2.0;
    	double yMidPt = (_yUsr + cPoint._yUsr) / 2.0;
    	
    	// The midpoint takes this point's scale, not the argument's.
    	return new CarpentryPoint(xMidPt, yMidPt, _sysToUsrScale);
    }

    /**
     * @param aPoint
     * @param bPoint
     * @return Angle in degrees
     */
    public final double angleAt(CarpentryPoint aPoint, CarpentryPoint bPoint)
    {
    	// Computing vectors
    	double[] o = new double[2];
    	// Angle at this point between the rays to aPoint and bPoint, 0 to 180 degrees. For
    	// example, (0,0) with (1,0) and (0,1) gives 90.
    	o[0] = _xUsr;
    	o[1] = _yUsr;
    	
    	double[] a = new double[2];
    	a[0] = aPoint._xUsr;
    	a[1] = aPoint._yUsr;
    	
    	double[] b = new double[2];
    	b[0] = bPoint._xUsr;
    	b[1] = bPoint._yUsr;
    	
    	double[] u = { a[0] - o[0], a[1] - o[1] };
    	double[] v = { b[0] - o[0], b[1] - o[1] };
    	
    	// Dot
    	double dotProduct = u[0] * v[0] + u[1] * v[1];
    	
    	// Length
    	double uLenght = Math.sqrt(u[0] * u[0] + u[1] * u[1]);
    	// A zero-length ray yields cos 0, hence 90 degrees; clamping keeps rounding past plus or
    	// minus 1 from making acos return NaN.
    	double vLenght = Math.sqrt(v[0] * v[0] + v[1] * v[1]);
    	
    	// Cosine
    	double cos = (uLenght * vLenght != 0.0) ? dotProduct / (uLenght * vLenght) : 0.0;
    	
    	// Computing angle
    	return Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, cos))));
    }

    /**
     * @param xUsr X in user units
     * @param yUsr Y in user units
     */
    public final void setPosition(double xUsr, double yUsr) 
    { 
    	// User coordinates are the source; x and y are always derived from them.
    	_xUsr = xUsr; 
    	_yUsr = yUsr;

    	updateSysCoords();
    }

    /**
     * @param sysToUsrScale Drawing scale to be set
     */
    public final void setScale(double sysToUsrScale)
    {
    	_sysToUsrScale = sysToUsrScale;
    	
    	updateSysCoords();
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void setHighlighted(boolean highlighted) 
	{
		_isSelected = highlighted;
	}
	
	/**
     * @param g
     */
    public final void paintPoint(Graphics g)
    {
    	// 6 by 6 marker centred on the rounded system position.
    	g.fillOval((int) Math.round(x - 3), (int) Math.round(y - 3), 6, 6);
    }
	
    // ***************************
 	// Class-specific private methods
 	// ***************************
     
    private void updateSysCoords() 
    {
    	x = _xUsr / _sysToUsrScale;
    	y = _yUsr / _sysToUsrScale;
    }

	// ****
	// Overrides Object
	// ****
	
	@Override
	public final String toString() 
    {
    	StringBuilder sb = new StringBuilder();
    	sb.append("(").append(_xUsr).append(",").append(_yUsr).append(")");
    	
		return sb.toString();
	}

    // *****
 	// Serialization
 	// *****
     
     /**
 	 * Updates not serialized members
 	 * 
 	 * @return Existing CarpentryPoint
 	 */
 	private Object readResolve()
 	{
 		// With the scale reset to 0, x and y come out infinite or NaN (0/0) until setScale is
 		// called.
 		_sysToUsrScale = 0.0;

		_isSelected = false;
		_currColor = Color.DARK_GRAY;
 		
 		updateSysCoords();
 		
 		return this;
 	}
 	
 	/** Serialization version */
 	protected static final long serialVersionUID = 42L;
 	
}
