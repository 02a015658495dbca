package activeteam.pt.drawing.core;

import activeteam.pt.settings.core.ColorPalette;
import activeteam.pt.tmpl.core.ProfileTmpl;

import com.thoughtworks.xstream.XStream;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.io.Serializable;

/**
 * Common base of the bars of a drawing (frame bars and splitter lines):
 * end points, scale, profile width and template, selection and painting helpers.
 */
public abstract class BasicCarpentryBar implements Paintable, Serializable
{
	/** Start point */
	public CarpentryPoint _point1 = null;
	/** End point */
	public CarpentryPoint _point2 = null;
	/** Polygon the bar belongs to */
	public CarpentryPolygon _parentPoly = null;
	/** Divisor from user to system units */
	public double _sysToUsrScale = 0;
	/** Profile width in user units */
	public double _usrProfileWidth = 0;
	/** Profile template of the bar */
	public ProfileTmpl _barTmpl = null;
	/** True if the bar is selected */
	private transient boolean _isSelected = false;

	/**
	 * Changing this value stops earlier Java-serialized bars from being read.
	 */
	protected static final long serialVersionUID = 42L;

	/**
	 * @return the length of the bar in user units
	 */
	public abstract double getLength();

	/**
	 * @return the length between the drawn cuts; the length itself unless a subclass knows better
	 */
	public double getLength2()
	{
		return getLength();
	}

	/**
	 * @return the length along the inner edge of the bar
	 */
	public double getInnerLength()
	{
		return getLength2();
	}

	/**
	 * @return the cut angle at the first end
	 */
	public abstract double getAngle1();

	/**
	 * @return the cut angle at the second end
	 */
	public abstract double getAngle2();

	/**
	 * Sets a new drawing scale on the bar and its end points.
	 * @param sysToUsrScale divisor from user to system units
	 */
	public void scale(double sysToUsrScale)
	{
		_sysToUsrScale = sysToUsrScale;
		// Both end points must be set before scaling.
		_point1.setScale(sysToUsrScale);
		_point2.setScale(sysToUsrScale);
	}

	/**
	 * @param position 0..3: right, left, upper, lower cut point
	 * @return the cut point at that side
	 */
	protected abstract CarpentryPoint getCutPoint(int position);

	/** Rebuilds the painted outline of the bar from its cut points. */
	protected void updateShape()
	{
		updateBarShape();
	}

	/** Rebuilds the outline of a straight bar; nothing for others. */
	protected void updateBarShape()
	{
	}

	/**
	 * @return true for a curved bar
	 */
	public boolean isCurved()
	{
		return false;
	}

	/**
	 * @return true for an arc
	 */
	public boolean isArc()
	{
		return isCurved();
	}

	@Override
	public void setHighlighted(boolean highlighted)
	{
		// The selection is transient, so it is neither saved nor loaded. A loaded bar starts
		// unselected.
		_isSelected = highlighted;
	}

	/**
	 * @return true if the bar is selected
	 */
	public boolean isSelected()
	{
		return _isSelected;
	}

	/**
	 * Sets the colour of the bar: the selection colour, else the colour of its profile or of the element.
	 */
	public void paintBar(Graphics g, ColorPalette cp, String color)
	{
		// The selection colour always wins. Otherwise the profile's colour is used, and the
		// element's colour only when the bar has no template.
		if (isSelected()) g.setColor(cp._selColor);
		else g.setColor(cp.getDrawingColor(_barTmpl != null ? _barTmpl._color : color));
	}

	/**
	 * Draws a line of the given width from (x1, y1) to (x2, y2) with an arrow head at (x2, y2).
	 */
	protected static void drawDistanceLine(Graphics2D g, double x1, double y1, double x2, double y2, float w)
	{
		// The caller's stroke is restored, so the width applies only to this line.
		Stroke oldStroke = g.getStroke();
		g.setStroke(new BasicStroke(w));
		g.draw(new Line2D.Double(x1, y1, x2, y2));
		g.setStroke(oldStroke);

		// The head points along the direction from (x1, y1) to (x2, y2).
		double angle = Math.atan2(y2 - y1, x2 - x1);
		// Head size grows with the line width: w = 1.5 gives 6.
		double size = 4 * w;
		Path2D.Double head = new Path2D.Double();
		head.moveTo(x2, y2);
		// The two back corners lie π/6 (30°) on either side of the reversed direction, forming a
		// triangle with its tip at (x2, y2).
		head.lineTo(x2 - size * Math.cos(angle - Math.PI / 6), y2 - size * Math.sin(angle - Math.PI / 6));
		head.lineTo(x2 - size * Math.cos(angle + Math.PI / 6), y2 - size * Math.sin(angle + Math.PI / 6));
		head.closePath();
		g.fill(head);
	}

	/**
	 * Puts the aliases of the common bar fields.
	 */
	public static void registerAliases(XStream xstream)
	{
		// These names are the element names in saved project files. Renaming them stops earlier
		// files from loading. They apply to every subclass.
		xstream.aliasField("point1", BasicCarpentryBar.class, "_point1");
		xstream.aliasField("point2", BasicCarpentryBar.class, "_point2");
		xstream.aliasField("parentPoly", BasicCarpentryBar.class, "_parentPoly");
		xstream.aliasField("sysToUsrScale", BasicCarpentryBar.class, "_sysToUsrScale");
		xstream.aliasField("usrProfileWidth", BasicCarpentryBar.class, "_usrProfileWidth");
		xstream.aliasField("barTmpl", BasicCarpentryBar.class, "_barTmpl");
	}
}
