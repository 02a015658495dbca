/*
 * Holds a carpentry outline made of bars, which may be straight lines or arcs, and turns it into a
 * tree of frames, split halves, nested mobile frames and glass beads that is drawn, hit-tested,
 * checked and costed. The outline is built a point at a time with addEdgeWithProfile and finished
 * with closeEdgeWithProfile. Closing rebuilds the AWT path, computes every bar's cut points and
 * picks the north, south, east and west bars, and most later methods read those bars. Splitting
 * builds a splitter line and two child polygons. A child polygon then gets either a mobile frame
 * or a bead polygon. Painting, lookup, error collection, material visits, labelling and scaling
 * walk that tree recursively. The public fields are shared with the other types of the package,
 * and a static counter numbers the leaf positions.
 */
package activeteam.pt.drawing.core;

import activeteam.local.PTMessages;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.SplitType;
import activeteam.pt.core.SwingType;
import activeteam.pt.db.visitor.MaterialVisitor;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.drawing.geom.BarRegion;
import activeteam.pt.drawing.geom.ShapeGeometry;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.settings.core.ColorPalette;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.toolkit.LogWriter;
import activeteam.ui.CustomWrite;

import com.thoughtworks.xstream.XStream;

import lombok.SneakyThrows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Extends BarRegion, so the polygon is itself the path shape that fill and contains use once
 * rebuildPath has run; it is Serializable and also mapped for XStream by registerAliases.
 */
public class CarpentryPolygon
		extends BarRegion
		implements Paintable, Serializable {
	/**
	 * Becomes true only after closeEdge succeeds. recalcBars, the swing indicators, drawLabel and
	 * the interior hit test all depend on it, and while it is false paint shows the clicked points
	 * instead.
	 */
	public boolean _isClosed = false;
	/**
	 * True for polygons drawn from points and for createOffset with a negative distance, false for
	 * a positive offset. recalcBars requires b1.isInside(this) to be true in the first case and
	 * false in the second, and getSize uses the flag to choose between corner points and cut
	 * points.
	 */
	private boolean _isDefinedByExtPoints = true;
	/**
	 * Frame polygons get a white fill, painted bars and bar hit tests; buildSplitPoly creates its
	 * halves with false.
	 */
	public boolean _isFrame = true;
	/**
	 * Raw list of CarpentryBar in drawing order. Bar i joins point i to point i+1, and after
	 * closing the last bar leads back to the first point.
	 */
	public LinkedList _barList = new LinkedList();
	/**
	 * Raw list of CarpentryPoint vertices in the order they were added; it has one more entry than
	 * _barList while the polygon is open.
	 */
	public LinkedList _pointList = new LinkedList();
	// Split:
	public CarpentrySplitterLine _splitterLine = null;
	/**
	 * isSplit reads only this field, so the splitter line and both split polygons must be set
	 * whenever it is not None.
	 */
	public SplitType _splitType = SplitType.None;
	// Frames:
	public double _forcedLen = 0;
	/**
	 * Passed to every point and bar this class creates, so that user and system coordinates stay
	 * consistent across the tree.
	 */
	public double _sysToUsrScale = 0;
	/**
	 * Holds the frame, glass, bead, window and fitting templates and the south bar profile type.
	 * The constructor hands it this polygon, and readResolve restores that link after
	 * deserialization.
	 */
	public CarpentryPolygonData _data = null;
	public FrameData _frameData = new FrameData();
	/**
	 * Bead polygon inside this one that carries the glass. regenerateBeadPoly rebuilds it, and it
	 * is null whenever hasBead is false.
	 */
	public CarpentryPolygon _beadPoly = null;
	public CarpentryPolygon _splitPoly1 = null;
	public CarpentryPolygon _splitPoly2 = null;
	/**
	 * Nested frame inside this polygon. applySplit clears it, because a polygon holds either a
	 * split or a mobile frame.
	 */
	public CarpentryPolygon _mobileFrame = null;
	public CarpentryPolygon _parentPoly = null;
	/**
	 * For a mobile frame of a split half, the mobile frame of the other half; the link is set both
	 * ways in applySplit and applyTemplatesTo. clearSplit uses it to find which ancestor owns the
	 * split.
	 */
	public CarpentryPolygon _brotherPoly = null;
	/**
	 * The four compass bars are reassigned by updateOuterBars on every recalcBars. They stay null
	 * until the polygon is first closed.
	 */
	public CarpentryBar _southBar = null;
	public CarpentryBar _northBar = null;
	public CarpentryBar _eastBar = null;
	public CarpentryBar _westBar = null;
	public CarpentryPrjElem _prjElem = null;
	/**
	 * Set through setHighlighted; it selects the highlight colour and forces the swing indicators
	 * on.
	 */
	private transient boolean _isSelected = false;
	/**
	 * Label that assignDescriptions computes, such as "3" or "1+2"; drawLabel prints it and
	 * acceptVisitor uses it in material descriptions.
	 */
	public transient String _posDescr = null;
	/**
	 * Shared by all polygons. It is reset to 1 by a root assignDescriptions, by resetState and by
	 * readResolve.
	 */
	private static transient int s_id = 1;
  protected static final long serialVersionUID = 2011;




	/**
	 * Creates an empty, open frame polygon. The data object is created last, so the polygon it
	 * receives already has its project element and scale set.
	 */
	public CarpentryPolygon(CarpentryPrjElem el, double scale) {
		_prjElem = el;
		_sysToUsrScale = scale;
		_data = new CarpentryPolygonData(this);
	}






	/**
	 * Paints in layers, each drawn over the one before: open points, then frame fill and bars,
	 * then split halves and mobile frame, then bead fill and glass, then swing indicators and the
	 * lever.
	 */
	@Override
	final public void paint(Graphics g, ColorPalette pal, String color) {
		//1. Draw points FIRST:
		if (!_isClosed) {
			// An open polygon has no usable path yet, so only its clicked points are shown as
			// feedback.
			CarpentryPoint point;
			for (ListIterator iter = _pointList.listIterator(); (iter != null && iter.hasNext()); ) {
				point = (CarpentryPoint)iter.next();
				point.paint(g, pal, color);
			}
		}
		//2. If this is frame polygon - draw it :
		if (_isFrame) {
			// The white fill covers the interior before the bars are drawn on top of it.
			g.setColor(Color.WHITE);
			((Graphics2D)g).fill(this);
			//draw bars with templates:
			CarpentryBar bar;
			for (ListIterator listIterator = _barList.listIterator(); (listIterator != null && listIterator.hasNext()); ) {
				bar = (CarpentryBar)listIterator.next();
				bar.paint(g, pal, color);
			}
		}
		/////////////////////////////////////////////////////////////////////
		//3. Draw child polygons - bead poly,
		// all kinds of frames and splits:
		/////////////////////////////////////////////////////////////////////
		if (isSplit()) {
			// For TwoWings the splitter line itself is not painted; only the two halves are, and
			// each of them paints its own mobile frame.
			if (_splitType != SplitType.TwoWings) {
				_splitterLine.paint(g, pal, color);
			}
			_splitPoly1.paint(g, pal, color);
			_splitPoly2.paint(g, pal, color);
		}
		if (_mobileFrame != null) {
			_mobileFrame.paint(g, pal, color);
		}
		if (hasBead()) {
			//Draw bead:
			if (_beadPoly != null) {
				// 1. Fill bead poly with white:
				g.setColor(Color.WHITE);
				((Graphics2D)g).fill(_beadPoly);
				// 2. Draw glass:
				BarRegion glass = new BarRegion(BarRegion.WIND_NON_ZERO);
				// The glass outline starts at the first bead bar's first cut point and follows
				// each bar's second cut point. Arcs add their own curved segment, so the glass
				// fills the region bounded by the bead's cut points.
				CarpentryBar first = (CarpentryBar)_beadPoly._barList.getFirst();
				glass.moveTo((float)first._cutPoint1.x, (float)first._cutPoint1.y);

				CarpentryBar b;
				for (ListIterator iter = _beadPoly._barList.listIterator(); (iter != null && iter.hasNext()); ) {
					b = (CarpentryBar)iter.next();
					if (b instanceof CarpentryArc) {
						((CarpentryArc)b).applyArcCut(glass);
					}
					else {
						glass.lineTo((float)b._cutPoint2.x, (float)b._cutPoint2.y);
					}
				}
				glass.closePath();
				// The glass is filled before the bead bars are painted, so the bars overlap its
				// edge.
				g.setColor(_data.getGlassColor(pal));
				((Graphics2D)g).fill(glass);
				// Bead bars are painted over the glass in list order.
				for (ListIterator iter = _beadPoly._barList.listIterator(); (iter != null && iter.hasNext()); ) {
					b = (CarpentryBar)iter.next();
					b.paint(g, pal, color);
				}
			}
		}
		/////////////////////////////////////////////////////////////////////
		//4. Draw frame swing indicators:
		/////////////////////////////////////////////////////////////////////
		if ( (_isFrame && _frameData.hasSwing()) || _isSelected) {
			// Runs for frames with a swing or for any selected polygon, but only when closed,
			// because the compass bars exist only after recalcBars.
			if (_isClosed) {
				Graphics2D g2d = (Graphics2D)g;
				setDrawingColor(g, pal);
				// Doors are outlined with the thick stroke and everything else with the thin one;
				// the thin stroke is set again at the end.
				if (_frameData.isDoor()) {
					g2d.setStroke(CarpentryDrawPanel.thickStroke);
				}
				else {
					g2d.setStroke(CarpentryDrawPanel.thinStroke);
				}
				// A selected polygon without a swing gets an X, with each diagonal running from a
				// south bar cut point to the opposite north bar cut point.
				if (!_frameData.hasSwing()) {
					g2d.draw(new Line2D.Double(
							_southBar.getCutPoint(0).x, _southBar.getCutPoint(0).y, _northBar.getCutPoint(1).x, _northBar.getCutPoint(1).y));
					g2d.draw(new Line2D.Double(
							_southBar.getCutPoint(1).x, _southBar.getCutPoint(1).y, _northBar.getCutPoint(0).x, _northBar.getCutPoint(0).y));
				}
				//draw swing direction:
				BasicCarpentryBar bar = null;
				Point2D.Double p = null;
				// Each opening direction draws a V whose apex is the middle of one bar and whose
				// arms end at two cut points of the opposite bar. Tilt uses the south middle and
				// north cut points 0 and 1, while the east and west cases use cut points 2 and 3.
				if (_frameData.isTiltOrDrop()) { //south
					bar = _northBar;
					p = _southBar.getMiddlePoint();
					g2d.draw(new Line2D.Double(
						p.x, p.y, bar.getCutPoint(0).x, bar.getCutPoint(0).y));
					g2d.draw(new Line2D.Double(
						p.x, p.y, bar.getCutPoint(1).x, bar.getCutPoint(1).y));
				}
				if (_frameData.isSwingUp()) { //north
					bar = _southBar;
					p = _northBar.getMiddlePoint();
					g2d.draw(new Line2D.Double(
						p.x, p.y, bar.getCutPoint(0).x, bar.getCutPoint(0).y));
					g2d.draw(new Line2D.Double(
						p.x, p.y, bar.getCutPoint(1).x, bar.getCutPoint(1).y));
				}
				// Several directions can be set together, and each one adds its own V.
				if (_frameData.opensRight()) { //east
					bar = _westBar;
					p = _eastBar.getMiddlePoint();
					g2d.draw(new Line2D.Double(
						p.x, p.y, bar.getCutPoint(2).x, bar.getCutPoint(2).y));
					g2d.draw(new Line2D.Double(
						p.x, p.y, bar.getCutPoint(3).x, bar.getCutPoint(3).y));
				}
				if (_frameData.opensLeft()) { //west
					bar = _eastBar;
					p = _westBar.getMiddlePoint();
					g2d.draw(new Line2D.Double(
						p.x, p.y, bar.getCutPoint(2).x, bar.getCutPoint(2).y));
					g2d.draw(new Line2D.Double(
						p.x, p.y, bar.getCutPoint(3).x, bar.getCutPoint(3).y));
				}
				//draw vert-sliding indicator:
				if (_frameData._swingType == SwingType.VertSliding) {
					// Vertical sliding is shown as one line between the middles of the south and
					// north bars, and horizontal sliding as one between east and west.
					p = _southBar.getMiddlePoint();
					Point2D.Double p2 = _northBar.getMiddlePoint();
					g2d.draw(new Line2D.Double(
						p.x, p.y, p2.x, p2.y));
				}
				//draw horiz-sliding indicator:
				if (_frameData._swingType == SwingType.HorizSliding) {
					p = _eastBar.getMiddlePoint();
					Point2D.Double p2 = _westBar.getMiddlePoint();
					g2d.draw(new Line2D.Double(
						p.x, p.y, p2.x, p2.y));
				}
				//recover stroke:
				g2d.setStroke(CarpentryDrawPanel.thinStroke);
			}
		}
		/////////////////////////////////////////////////////////////////////
		//5. If this is a frame with a lever - draw it :
		/////////////////////////////////////////////////////////////////////
		// Draw lever only for swing types with a lever:
		if ( (_isClosed &&
				((_frameData._swingType != SwingType.NoLever) &&
				 (_frameData._swingType != SwingType.None)))) {
			// The lever dot goes at the middle of the bar on the opening side, checked in the
			// order left, right, tilt, up, so the first match wins.
			setDrawingColor(g, pal);
			Point2D.Double lever = null;
			if (_frameData.opensLeft()) { //left
				lever = _westBar.getMiddlePoint();
			} else if (_frameData.opensRight()) { //right
				lever = _eastBar.getMiddlePoint();
			} else if (_frameData.isTiltOrDrop()) { //front
				lever = _southBar.getMiddlePoint();
			} else if (_frameData.isSwingUp()) { //rear
				lever = _northBar.getMiddlePoint();
			}
			// The lever is not drawn in real-world mode; otherwise it is a 10-pixel dot centred on
			// the chosen middle point.
			if (!_prjElem.isRealWorld())
				g.fillOval( (int)(lever.x - 5), (int)(lever.y - 5), 10, 10);
		}
	}





	/**
	 * Shows in red the splitter line that a split between the two points would produce, using the
	 * fixed-frame T profile width.
	 */
	final public void drawSplitPreview(Graphics g, CarpentryPoint pStart, CarpentryPoint pEnd) {
		CarpentrySplitterLine line = createSplitterLine(pStart, pEnd, ProfileTmpl.getWidth(_prjElem._tProfile, FrameType.Fixed, ProfileType.T));
		// createSplitterLine returns null when the segment does not cross two bars, and then
		// nothing is drawn.
		if (line != null) {
			g.setColor(Color.RED);
			line.drawLines(g, false);
			g.setColor(Color.BLACK);
			pStart.paintPoint(g);
		}
	}


	/**
	 * Second drawing pass that adds the relative distance annotations of splitter lines. It visits
	 * split halves and the mobile frame before this polygon's own line.
	 */
	final public void drawSplits(Graphics g, ColorPalette pal, String color,
																 boolean forcePaint) {
		/////////////////////////////////////////////////////////////////////
		//3. Draw child polygons - bead poly,
		// all kinds of frames and splits:
		/////////////////////////////////////////////////////////////////////
		if (isSplit()) {
			_splitPoly1.drawSplits(g, pal, color, forcePaint);
			_splitPoly2.drawSplits(g, pal, color, forcePaint);
		}
		if (_mobileFrame != null) {
			_mobileFrame.drawSplits(g, pal, color, forcePaint);
		}
		// A line's distances are drawn only when forcePaint is set or that line is selected.
		if ((_splitterLine != null) &&	(forcePaint ||
				 _splitterLine.isSelected())) {
			_splitterLine.drawRelDistances(g, pal, color, forcePaint);
		}
	}


	/**
	 * Writes _posDescr for each glazed polygon reached from this one. Open polygons and everything
	 * below them get no label.
	 */
	final public void drawLabel(Graphics g) {
		if (!_isClosed) {
			return;
		}
		// A mobile frame is followed before split halves are checked. Since hasBead is false when
		// a split or mobile frame exists, only leaves print text.
		if (_mobileFrame != null) {//move recursively to innermost frame
			_mobileFrame.drawLabel(g);
		} else if (_splitterLine != null) { //indicates that split exists
			_splitPoly1.drawLabel(g);
			_splitPoly2.drawLabel(g);
		}
		if (hasBead()) {
			// The text is placed halfway between the middles of the north and south bars; for a
			// rectangle this is its centre.
			Point2D.Double north = _northBar.getMiddlePoint();
			Point2D.Double south = _southBar.getMiddlePoint();
			double x = (north.x + south.x) / 2;
			double y = (north.y + south.y) / 2;
			CustomWrite cw = new CustomWrite(g);
			cw.setFont(CarpentryDrawPanel.cellSize, Font.PLAIN);
			cw.drawString(_posDescr, (int)x, (int)y);
		}
	}


	/**
	 * Returns the midpoint of the first and third vertices, which is the centre of a rectangle
	 * drawn corner by corner. For points (0,0), (1000,0), (1000,500) it gives (500,250). With
	 * fewer than three points get throws, the trace is printed and null is returned.
	 */
	final public CarpentryPoint getMidPoint() {
		try {
			CarpentryPoint P0 = (CarpentryPoint)_pointList.get(0);
			CarpentryPoint P2 = (CarpentryPoint)_pointList.get(2);
			return new CarpentryPoint( (P0._xUsr + P2._xUsr) / 2
																, (P0._yUsr + P2._yUsr) / 2
																, _sysToUsrScale
																);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	@Override
	final public boolean containsPoint(double x, double y) {
		// Delegates to the path's contains, so it works only after rebuildPath has run.
		return contains(x, y);
	}


	/**
	 * Returns the most specific item under the point. The order of checks is frame bars, splitter
	 * line, split halves recursively, bead bars, the closed interior, and finally a door sill
	 * south bar; null means nothing was hit.
	 */
	final public Paintable findAt(int x, int y) {
		/////////////////////////////////////////////////////////////////////
		//1. Recursively descend on mobile frame structures to innermost frame:
		/////////////////////////////////////////////////////////////////////
		CarpentryPolygon tmpPoly = this;
		// Descends only while the mobile frame contains the point, so a click on the border
		// between an outer frame and its mobile frame is resolved at the outer level.
		while ( (tmpPoly._mobileFrame != null) &&
					 (tmpPoly._mobileFrame.contains(x, y))) {
			tmpPoly = tmpPoly._mobileFrame;
		}
		/////////////////////////////////////////////////////////////////////
		//2. Search frame bars:
		/////////////////////////////////////////////////////////////////////
		BasicCarpentryBar tmpBar = null;
		if (tmpPoly._isFrame) {
			tmpBar = tmpPoly.findBarAt(x, y);
			if (tmpBar != null) {
				return tmpBar;
			}
		}
		/////////////////////////////////////////////////////////////////////
		//3. Search splits:
		/////////////////////////////////////////////////////////////////////
		if (tmpPoly.isSplit()) {
			// The splitter line is tested before the halves so that their interiors do not capture
			// clicks on it.
			if (tmpPoly._splitterLine.containsPoint(x, y)) {
				return tmpPoly._splitterLine;
			}
			Paintable res = tmpPoly._splitPoly1.findAt(x, y);
			if (res != null) {
				return res;
			}
			res = tmpPoly._splitPoly2.findAt(x, y);
			if (res != null) {
				return res;
			}
		}
		/////////////////////////////////////////////////////////////////////
		//4. Search innner bars:
		/////////////////////////////////////////////////////////////////////
		if (tmpPoly.hasBead()) {
			// Bead bars are tested before the interior, so a click on the bead returns the bar
			// rather than the polygon.
			if (tmpPoly._beadPoly != null) {
				tmpBar = tmpPoly._beadPoly.findBarAt(x, y);
				if (tmpBar != null) {
					return tmpBar;
				}
			}
		}
		if (tmpPoly._isClosed) {
			if (tmpPoly.contains(x, y)) {
				return tmpPoly;
			}
		}
		//Special case - find door sill:
		if (tmpPoly._data._southBarProfileType == ProfileType.DoorSill && tmpPoly._southBar.containsPoint(x, y)) {
			// A door sill south bar is matched last, and only if no earlier test matched.
			return tmpPoly._southBar;
		}
		/////////////////////////////////////////////////////////////////////
		//5.Not found - return null
		/////////////////////////////////////////////////////////////////////
		return null;
	}



	/**
	 * Returns null when no point has been added yet.
	 */
	final public CarpentryPoint getLastPoint() {
		if (!_pointList.isEmpty()) {
			return (CarpentryPoint)_pointList.getLast();
		}
		return null;
	}


	/**
	 * Undoes the last addEdge. The first point has no bar, so the bar list may already be empty
	 * when the point is removed. It returns false only when there is no point at all.
	 */
	final public boolean removeLastPoint() {
		if (_pointList.isEmpty()) {
			return false;
		}
		_pointList.removeLast();
		if (!_barList.isEmpty()) {
			_barList.removeLast();
		}
		return true;
	}


	/**
	 * Appends a vertex and, from the second point onward, a bar from the previous vertex with
	 * profile width w. A height h of 0 makes a straight line and any other value an arc. It
	 * returns null for the first point and for a point equal to the last one, which is ignored.
	 */
	private CarpentryBar addEdge(double x, double y, int nCutStyle, double w, double h, boolean switchArc) {
		//Check for duplicate point
		if ( (!_pointList.isEmpty()) &&
				 ( ( (CarpentryPoint)_pointList.getLast()).isAt(x, y))) {
			return null;
		}
		CarpentryPoint newPoint = new CarpentryPoint(x, y, _sysToUsrScale);
		newPoint._cutStyle = nCutStyle;
		CarpentryBar newBar = null;
		if (!_pointList.isEmpty()) {
			CarpentryPoint prevPoint = (CarpentryPoint)_pointList.getLast();
			_pointList.addLast(newPoint);
			//If height-parameter=0, then no arc will be created :
			if (h == 0) {
				// An arc whose constructor throws is replaced by a straight line of the same
				// width, so the edge is still added.
				newBar = new CarpentryLine(prevPoint, newPoint, this, w);
			}
			else if ((h != 0)) {
				// The new point is already in the list, so the bar always has both endpoints in
				// place.
				try {
					newBar = new CarpentryArc(prevPoint, newPoint, this, h, switchArc, w);
				}
				catch (Exception ex) {
					System.err.println("Invalid radius!");
					newBar = new CarpentryLine(prevPoint, newPoint, this, w);
				}
			}
			// Bars are appended in the same order as points, which keeps bar i between point i and
			// point i+1.
			_barList.addLast(newBar);
		} else {
			_pointList.addLast(newPoint);
		}
		return newBar;
	}


	/**
	 * Width comes from the template for this frame's type. The template is stored only on a newly
	 * created bar, so the first point and duplicate points leave no template behind.
	 */
	final public CarpentryBar addEdgeWithProfile(double x, double y, int nCutStyle, ProfileTmpl tmpl, double arcHeight, boolean switchArc) {
		CarpentryBar bar = null;
		if ( (bar = addEdge(x, y, nCutStyle,
												ProfileTmpl.getWidth(tmpl, _frameData._frameType, ProfileType.Any)
												, arcHeight, switchArc)) != null) {
			// cloneFrame relies on this null return when it passes a null template for the first
			// point.
			bar._barTmpl = tmpl;
		}
		return bar;
	}


	/**
	 * Closes the outline, rebuilds the path and bars, and rejects outlines whose non-adjacent bars
	 * overlap. On any failure it restores the open state and rethrows; SneakyThrows lets the
	 * checked exception pass unchanged.
	 */
	@SneakyThrows
	private CarpentryBar closeEdge(double w, double nArcLen, boolean switchArc) {
		//Prevent multiple calls of closeEdge() method:
		if (_isClosed) {
			// A second call returns null and changes nothing.
			return null;
		}
		//Flag that poly is closed:
		_isClosed = true;
		// _isClosed is already true at this point, because recalcBars returns at once on an open
		// polygon.
		CarpentryBar lastBar = null;
		try {
			//Close polygon by adding edge from last to first point, if necessary:
			CarpentryPoint first = (CarpentryPoint)_pointList.getFirst();
			CarpentryPoint last = (CarpentryPoint)_pointList.getLast();
			// A closing bar is added only if the last point is not at the first; if the user
			// clicked back on the start, the existing bars already form the ring.
			if (!first.isAt(last._xUsr, last._yUsr)) { //close it!
				if (nArcLen == 0) {
					lastBar = new CarpentryLine(last, first, this, w);
				}
				else {
					lastBar = new CarpentryArc(last, first, this, nArcLen, switchArc, w);
				}
				_barList.addLast(lastBar);
			}
			//Construct general path and inner contours:
			rebuildPath();
			// Cut points must exist before the overlap test below, because getOuterShape and
			// findTouchingPoint rely on them.
			recalcBars();
			/////////////////////////////////////////////////////////////////////
			//0. Check interior edges intersections:
			/////////////////////////////////////////////////////////////////////
			boolean test = true;
			// Each bar is compared with the bar two places ahead, wrapping around. With 4 bars the
			// pairs are 0-2, 1-3, 2-0 and 3-1.
			int len = _barList.size();
			CarpentryBar bar2 = null;
			// Triangles skip the test, since every pair of their bars is adjacent.
			if (len > 3) {
				for (int i = 0; i < len; i++) {
					CarpentryBar bar = (CarpentryBar)_barList.get(i);
					if (i == len - 2) { //first bar and last bar
						bar2 = (CarpentryBar)_barList.getFirst();
					}
					else if (i == len - 1) {
						bar2 = (CarpentryBar)_barList.get(1);
					}
					else {
						bar2 = (CarpentryBar)_barList.get(i + 2);
					}
					Point2D.Double[] pts = ShapeGeometry.intersect(bar.getOuterShape(),
							bar2.getOuterShape());
					Point2D.Double p1 = bar.findTouchingPoint(pts);
					Point2D.Double p2 = bar2.findTouchingPoint(pts);
					// Two bars overlap when both pick the same intersection point object from pts
					// as their touching point.
					if (p1 != null) {
						if (p1 == p2) {
							test = false;
							break;
						}
					}
				}
			}
			//Cancel closage:
			if (!test) {
				throw new Exception("Inerior edges overlap!");
			}
		}
		catch (Exception ex) {
			// The closing bar is removed, bars are reset and the flag is cleared, so the caller
			// gets back the open polygon with its original points.
			LogWriter.printLog(0, "closeEdge failed!", ex);
			//Removing of edge closing the polygon:
			if (lastBar != null) {
				_barList.remove(lastBar);
			}
			resetBars();
			_isClosed = false;
			throw ex;
		}
		return lastBar;
	}


	/**
	 * Returns whether the polygon is closed. An already closed polygon returns true untouched, and
	 * a failed close propagates closeEdge's exception. When no closing bar was needed no template
	 * is assigned, but the result is still true.
	 */
	final public boolean closeEdgeWithProfile(ProfileTmpl tmpl, double arcHeight, boolean switchArc) {
		CarpentryBar lastBar = null;
		//Close edges and assign profile:
		if (!_isClosed) {
			// Width for the closing bar is taken from the template, just as addEdgeWithProfile
			// does.
			if ( (lastBar = closeEdge(ProfileTmpl.getWidth(tmpl, _frameData._frameType, ProfileType.Any), arcHeight, switchArc)) != null) {
				lastBar._barTmpl = tmpl;
			}
		}
		return _isClosed;
	}


	/**
	 * Rebuilds the bead as an offset by the negative bead profile width, which makes the result
	 * defined by its outer points. skeetch supplies cut styles by bar index, so it needs at least
	 * as many bars as the new bead.
	 */
	private void regenerateBeadPoly(CarpentryPolygon skeetch) {
		if (hasBead()) {
			try {
				//0. Build bead poly as inner offset:
				_beadPoly = createOffset( -(float)ProfileTmpl.getWidth(_data._beadTmpl, FrameType.BeadFrame, ProfileType.Bead), false);
				//1.Neccessary parameters:
				_beadPoly._frameData._frameType = FrameType.BeadFrame;
				// Setting BeadFrame here makes the later cloneFrame keep the bead template instead
				// of swapping in a default profile.
				_beadPoly._data._frameTmpl = _data._beadTmpl;
				//2. Apply cutStyle from skeetch, when specified:
				int i = 0;
				CarpentryBar bar1, bar2;
				for (ListIterator iter = _beadPoly._barList.listIterator(); (iter != null && iter.hasNext()); ) {
					bar1 = (CarpentryBar)iter.next();
					if (skeetch != null) {
						// Cut styles are copied by position, so the skeetch bars must be in the
						// same order as the new bead bars.
						bar2 = (CarpentryBar)skeetch._barList.get(i);
						bar1._point1._cutStyle = bar2._point1._cutStyle;
						bar1._point2._cutStyle = bar2._point2._cutStyle;
					} else { // odd edges 3-2
						// Without a skeetch, metal projects get cut styles 3 and 2 on bars 0, 2, 4
						// and so on; other materials keep style 1 from createOffset.
						if ( (i % 2 == 0) && _prjElem._appLogic.carpentrySettings.isMetalMaterial()) {
							bar1._point1._cutStyle = 3;
							bar1._point2._cutStyle = 2;
						}
					}
					//3. Now apply template:
					bar1._barTmpl = _data._beadTmpl;
					i++;
				}
				// cloneFrame replays the bead's own points, so the stored bead is a closed frame
				// with the bead template on every bar. If it fails, the exception is only logged.
				_beadPoly = cloneFrame(_beadPoly, _prjElem, false);
			}
			catch (Exception ex) {
				LogWriter.printLog(0, "regenerateBeadPoly failed!", ex);
			}
		}
		else {
			// A polygon that must not hold glass loses any earlier bead.
			_beadPoly = null;
		}
	}


	/**
	 * Removes the split that produced this polygon. When it has a brother, this is a mobile frame,
	 * so the split lives on its grandparent; otherwise it lives on the parent, whose mobile frame
	 * is cleared too. A root polygon is left unchanged.
	 */
	final public void clearSplit() {
		if (_parentPoly != null) {
			if (hasBrother()) {
				// The whole split is dropped, including both halves and the splitter line.
				_parentPoly._parentPoly._splitType = SplitType.None;
				_parentPoly._parentPoly._splitterLine = null;
				_parentPoly._parentPoly._splitPoly1 = null;
				_parentPoly._parentPoly._splitPoly2 = null;
			} else {
				_parentPoly._splitType = SplitType.None;
				_parentPoly._splitterLine = null;
				_parentPoly._splitPoly1 = null;
				_parentPoly._splitPoly2 = null;
				_parentPoly._mobileFrame = null;
			}
			(hasBrother() ? _parentPoly._parentPoly : _parentPoly).regenerateBeadPoly(_beadPoly);
		}
	}


	final public boolean canSplitAt(double usrLen) {
		//0. Check that distance is out of area of all kinds of frames:
		if (_prjElem.isRealWorld()) {
			// Outside real-world mode every length is refused. In it, usrLen must be at least 250,
			// and for a root fixed parent at most its south length minus 250; for example, a south
			// length of 1200 allows 250 to 950.
			if (_parentPoly.isRootFixed()) {
				if (usrLen > (_parentPoly._southBar.getLength() -
											250)) {
					return false;
				}
			}
			else if (_parentPoly._parentPoly.isHorizontalSplit()) {
				if (usrLen > _parentPoly._southBar.getLength()) {
					return false;
				}
			}
			else if (_parentPoly._parentPoly.isVerticalSplit()) {
				if (usrLen > _parentPoly._eastBar.getLength()) {
					return false;
				}
			}
			// For split parents, the grandparent's split direction decides whether the south or
			// east bar length is the upper limit.
			if (usrLen < 250) {
				return false;
			}
			return true;
		}
		return false;
	}


	//forcedLen specifies the split location; 0 lets it be computed
	final public void addMobileFrame(FrameData data, double forcedLen, ProfileTmpl wndProfile) {
		//Create mobile frame and offset it by proper value:
		_mobileFrame = new CarpentryPolygon(_prjElem, _sysToUsrScale);
		// Builds a mobile frame inside this polygon from an offset copy of it, called movingGlass.
		// In real-world mode its bars are shifted to the split position and the frame is traced
		// from the shifted cut points with wndProfile, then the frame's bead is built.
		_mobileFrame._isFrame = true;
		_mobileFrame._frameData = new FrameData(data);
		_mobileFrame._parentPoly = this;
		_mobileFrame._data.inheritGlassAndBead();
		// The offset is the overlap configured for the frame type and swing. It shifts movingGlass
		// and is reused below as the shift of the fixed side.
		double offset = _prjElem._appLogic.carpentrySettings.getOverlap(data._frameType, data._swingType);
		CarpentryPolygon movingGlass = createOffset(offset, false);
		/////////////////////////////////////////////////////////////////////
		//Copy proper segments from source, when anchoring mat is used:
		/////////////////////////////////////////////////////////////////////
		if (_prjElem.isRealWorld()) { //minus split line thickness
			// correct is half the sum of the window profile width and the parent's splitter line
			// width. It applies only with a split profile, and then the parent must already be
			// split.
			double correct = 0;
			if (_prjElem.usesSplitProfile()) {
				double defPrfWidth = ProfileTmpl.getWidth(wndProfile, data._frameType, ProfileType.Any);
				correct = (defPrfWidth +
										_parentPoly._splitterLine._usrProfileWidth) / 2;
			}
			double splitLen = 0;
			// A nonzero forcedLen is used as given, which lets applyTemplatesTo recreate a frame
			// at its stored position.
			splitLen = forcedLen; // just use user-defined
			/////////////////////////////////////////////////////////////////////
			//Position horiz edges of moving glass according to split position
			/////////////////////////////////////////////////////////////////////
			if (_prjElem.isRealWorld()) {
				// With no forced length, a root polygon takes half its south length, so 1500 gives
				// 750. In final layout the bar length minus 250 is used, and otherwise the bar
				// length plus correct.
				if (splitLen == 0) { //no user-defined position, try to compute it
					if (this._parentPoly == null) { //root poly - take its middle:
						splitLen = (this._southBar.getLength() / 2);
					}
					else if (_prjElem.isFinalLayout()) {
						if (_parentPoly.isHorizontalSplit()) {
							splitLen = (this._southBar.getLength() - 25 * 10);
						}
						else if (_parentPoly.isVerticalSplit()) {
							splitLen = (this._westBar.getLength() - 25 * 10);
						}
					}
					else {
						if (_parentPoly.isHorizontalSplit()) {
							splitLen = (this._southBar.getLength() + correct);
						}
						else if (_parentPoly.isVerticalSplit()) {
							splitLen = (this._westBar.getLength() + correct);
						}
					}
				}
				// Lengths below 250 are raised to 250, the smallest frame width.
				if (splitLen < 25 * 10) {
					splitLen = 25 * 10; //set the min value of frame width
				}
				// Specify movable part width according to computed frame location:
				double horizVal = 0,
					vertVal = 0;
				// For a root fixed window, the east edge moves left by offset and the west edge
				// right by south length minus splitLen plus offset. With south 1500, split 750 and
				// offset 10, the west cut points move by 760.
				if (this.isRootFixed()) { //starting root wnd - move westBar:
					horizVal = (this._southBar.getLength() - splitLen + offset);
					movingGlass._eastBar._cutPoint1._xUsr -= offset;
					movingGlass._eastBar._cutPoint2._xUsr -= offset;
					movingGlass._westBar._cutPoint1._xUsr += horizVal;
					movingGlass._westBar._cutPoint2._xUsr += horizVal;
				}
				else if (_parentPoly.isHorizontalSplit() && this == _parentPoly._splitPoly2) {
					//Move Mobile frame west bar:
					horizVal = (this._southBar.getLength() - splitLen + offset);
					movingGlass._eastBar._cutPoint1._xUsr -= offset;
					movingGlass._eastBar._cutPoint2._xUsr -= offset;
					movingGlass._westBar._cutPoint1._xUsr += horizVal;
					movingGlass._westBar._cutPoint2._xUsr += horizVal;
				}
				else if (_parentPoly.isHorizontalSplit() && this == _parentPoly._splitPoly1) {
					//Cursor located inside mobile frame - move west bar by the same value:
					horizVal = (splitLen - this._southBar.getLength() - offset);
					// For the first half, the west edge moves right by offset and the east edge by
					// splitLen minus south length minus offset. South 800, split 1000 and offset
					// 10 give 190.
					movingGlass._westBar._cutPoint1._xUsr += offset;
					movingGlass._westBar._cutPoint2._xUsr += offset;
					movingGlass._eastBar._cutPoint1._xUsr += horizVal;
					movingGlass._eastBar._cutPoint2._xUsr += horizVal;
				}
				else {
					// Vertical splits do the same on the north and south edges, using the east bar
					// length as the reference.
					if (_parentPoly.isVerticalSplit() && this == _parentPoly._splitPoly2) {
						vertVal = (splitLen - this._eastBar.getLength() - offset);
						movingGlass._northBar._cutPoint1._yUsr += offset;
						movingGlass._northBar._cutPoint2._yUsr += offset;
						movingGlass._southBar._cutPoint1._yUsr += vertVal;
						movingGlass._southBar._cutPoint2._yUsr += vertVal;
					}
					else if (_parentPoly.isVerticalSplit() && this == _parentPoly._splitPoly1) {
						vertVal = (this._eastBar.getLength() - splitLen + offset);
						movingGlass._northBar._cutPoint1._yUsr += vertVal;
						movingGlass._northBar._cutPoint2._yUsr += vertVal;
						movingGlass._southBar._cutPoint1._yUsr -= offset;
						movingGlass._southBar._cutPoint2._yUsr -= offset;
					}
				}
			}
			// Stored so that applyTemplatesTo can rebuild the frame at the same place.
			_mobileFrame._forcedLen = splitLen;
		}
		/////////////////////////////////////////////////////////////////////
		//Now build new frame:
		/////////////////////////////////////////////////////////////////////
		CarpentryBar tmpBar3 = null;
		//build opening from preliminary polygon:
		CarpentryBar first = (CarpentryBar)movingGlass._barList.getFirst();
		// The frame starts at movingGlass's first cut point and adds each following bar's second
		// cut point with cut style 1. The last bar closes the ring instead of adding a point.
		_mobileFrame.addEdgeWithProfile(
																first._cutPoint1._xUsr,
																first._cutPoint1._yUsr,
																1,
																wndProfile,
																0, false);
		// Arc heights are copied from arcs of movingGlass; straight bars pass 0.
		double nArcLen = 0;
		boolean switchArc = false;
		CarpentryBar last = (CarpentryBar)movingGlass._barList.getLast();
		for (ListIterator iter = movingGlass._barList.listIterator(); (iter != null && iter.hasNext()); ) {
			tmpBar3 = (CarpentryBar)iter.next();
			nArcLen = 0;
			switchArc = false;
			if (tmpBar3.isArc()) {
				switchArc = ( (CarpentryArc)tmpBar3)._switchedArc;
				nArcLen = ( (CarpentryArc)tmpBar3)._usrArcHeight;
			}
			// Joining to the first point through closeEdgeWithProfile also computes the cut points
			// and compass bars of the new frame.
			if (tmpBar3 == last) { //join last point to first one
				_mobileFrame.closeEdgeWithProfile(wndProfile, nArcLen, switchArc);
			}
			else {
				_mobileFrame.addEdgeWithProfile(tmpBar3._cutPoint2._xUsr,
																				tmpBar3._cutPoint2._yUsr,
																				1,
																				wndProfile,
																				nArcLen, false);
			}
		}
		//3. Frame template:
		_mobileFrame._data._frameTmpl = wndProfile;
		// Window and fitting templates are resolved from the frame template just set. The bead is
		// built last, because it needs the closed frame.
		_mobileFrame._data.resolveWndAndFittingTmpl();
		/////////////////////////////////////////////////////////////////////
		_mobileFrame.regenerateBeadPoly(null); //bead poly for mobile frame
		/////////////////////////////////////////////////////////////////////
	}


	/**
	 * Real-world polygons outside any mobile frame get sliding halves that match the split
	 * direction. TwoWings gives TiltTurn to the main half and NoLever to the sub half, and any
	 * other case gets no swing. The sub half opens Left and the other Right, except in the
	 * no-swing case, where both stay Any.
	 */
	private FrameData createSplitFrameData(SplitType splitType, boolean isSub) {
		SwingType swing = SwingType.None;
		OpeningType type = OpeningType.Any;
		// This check comes first, so in real-world mode a TwoWings split outside any mobile frame
		// also gets a sliding swing.
		if (_prjElem.isRealWorld() && !hasOuterFrame()) { //no mobile frames inside wnd
			swing = (splitType == SplitType.Horizontal) ? SwingType.HorizSliding : SwingType.VertSliding;
			type = isSub ? OpeningType.Left : OpeningType.Right;
		}
		else if (splitType == SplitType.TwoWings) {
			swing = isSub ? SwingType.NoLever : SwingType.TiltTurn;
			type = isSub ? OpeningType.Left : OpeningType.Right;
		}
		return new FrameData(FrameType.Wnd, swing, type);
	}


	/**
	 * True for TwoWings, and for any split of a root fixed polygon in real-world mode; these are
	 * the splits whose halves receive mobile frames.
	 */
	private boolean hasSplitFrames(SplitType splitType) {
		return ((splitType == SplitType.TwoWings) ||
						((splitType != SplitType.None) &&
						 _prjElem.isRealWorld() && isRootFixed()));
	}


	final public void removeSplitterLine(CarpentrySplitterLine splitLine) {
		// Looks for the polygon owning splitLine by following the mobile frame chain, then
		// recurses into split halves. When it finds the owner it clears the split and rebuilds
		// that polygon's bead.
		CarpentryPolygon tmpPoly = this;
		while (true) {
			if (tmpPoly.isSplit()) {
				// Splitter lines are compared with equals, not by reference.
				if (tmpPoly._splitterLine.equals(splitLine)) {
					tmpPoly._splitterLine = null;
					tmpPoly._splitPoly1 = null;
					tmpPoly._splitPoly2 = null;
					tmpPoly._splitType = SplitType.None;
					tmpPoly.regenerateBeadPoly(tmpPoly._beadPoly);
					break;
				}
				else { //walk deeper:
					// After both halves are searched the loop stops, so a mobile frame chain
					// continues only through polygons that are not split.
					tmpPoly._splitPoly1.removeSplitterLine(splitLine);
					tmpPoly._splitPoly2.removeSplitterLine(splitLine);
				}
				break;
			}
			else if (tmpPoly._mobileFrame != null) {
				tmpPoly = tmpPoly._mobileFrame;
			}
			else {
				break;
			}
		}
	}


	//recursive method
	final public void collectErrors(StringBuffer frmErrMsg, StringBuffer profErrMsg) {
		// Appends HTML list items to two buffers. Frame profile problems go to frmErrMsg; glass,
		// fitting and sliding mid-profile problems go to profErrMsg. Each item shows the kind of
		// element and its size as south length by east length. The method follows mobile frames in
		// a loop and split halves by recursion.
		CarpentryPolygon tmpPoly = this;
		while (true) {
			// The element name is chosen in order: window type, door, any frame, and shape for the
			// rest.
			String frmName = PTMessages.getString("shape");
			if (tmpPoly._frameData._frameType == FrameType.Wnd) {
				frmName = PTMessages.getString("wnd");
			}
			else if (tmpPoly._frameData.isDoor()) {
				frmName = PTMessages.getString("door");
			}
			else if (tmpPoly._isFrame) { //specify frame name
				frmName = PTMessages.getString("frame");
			}
			if (tmpPoly.hasBead()) {
				if (tmpPoly._data._glassTmpl == null) {
					profErrMsg.append("<li>" + frmName + "(" + tmpPoly.getX() +
														"," + tmpPoly.getY() + ") " +
														PTMessages.getString("noGlass") + "</li>");
				}
				if (tmpPoly._data._beadTmpl == null) {
					frmErrMsg.append("<li>" + frmName + "(" + tmpPoly.getX() +
													 "," + tmpPoly.getY() + ") " +
													 PTMessages.getString("noBead") + "</li>");
				}
			}
			if (tmpPoly._isFrame) {
				// A frame is reported when its template is missing or has no valid width. A south
				// bar without a template gets the same message.
				if (tmpPoly._data._frameTmpl == null ||
						!tmpPoly._data._frameTmpl.hasValidWidth()) {
					frmErrMsg.append("<li>" + frmName + " (" + tmpPoly.getX() +
													 "," + tmpPoly.getY() + ") " +
													 PTMessages.getString("invalidProfile") + "</li>");
				}
				if (tmpPoly._southBar._barTmpl == null) {
					frmErrMsg.append("<li>" + frmName + " (" + tmpPoly.getX() +
													 "," + tmpPoly.getY() + ") " +
													 PTMessages.getString("invalidProfile") + "</li>");
				}
			}
			// Only polygons with a swing need a fitting, which must also be compatible with their
			// width and height.
			if (tmpPoly._frameData.hasSwing()) {
				if (tmpPoly._data._fittingTmpl == null) {
					frmErrMsg.append("<li>" + frmName + " (" + tmpPoly.getX() +
													 "," + tmpPoly.getY() + ") " +
													 PTMessages.getString("noFitting") + "</li>");
				}
				else if (!tmpPoly._data._fittingTmpl.isCompatibleWith(tmpPoly.getX(), tmpPoly.getY())) {
					profErrMsg.append("<li>" + frmName + " (" + tmpPoly.getX() +
														"," + tmpPoly.getY() + ") " +
														PTMessages.getString("incompatibleFitting") + "</li>");
				}
			}
			//Check split line profile:
			if (tmpPoly._splitType != SplitType.None) {
				// The message depends on the split: TwoWings needs an inverted profile, a
				// real-world split outside any mobile frame needs a sliding middle profile, and
				// any other split needs a T profile.
				if (tmpPoly._splitType == SplitType.TwoWings) {
					if (tmpPoly._splitterLine._barTmpl == null) {
						frmErrMsg.append("<li>" + frmName + " (" + tmpPoly.getX() +
														 "," + tmpPoly.getY() + ") " +
														 PTMessages.getString("needInvProfile") + "</li>");
					}
				} else if (!tmpPoly.hasOuterFrame() && tmpPoly._prjElem.isRealWorld()) { //sliding frames in real world case - must have extra profile
					if (tmpPoly._splitterLine._barTmpl == null) {
						profErrMsg.append("<li>" + frmName + " (" + tmpPoly.getX() +
															"," + tmpPoly.getY() + ") " +
															PTMessages.getString("noSlidingMidProfile") + "</li>");
					}
				} else {
					if (tmpPoly._splitterLine._barTmpl == null) {
						frmErrMsg.append("<li>" + frmName + " (" + tmpPoly.getX() +
														 "," + tmpPoly.getY() + ") " +
														 PTMessages.getString("invalidTProfile") + "</li>");
					}
				}
			}
			// Halves are checked recursively, then the loop continues into the mobile frame, if
			// any.
			if (tmpPoly.isSplit()) { //walk deeper:
				tmpPoly._splitPoly1.collectErrors(frmErrMsg, profErrMsg);
				tmpPoly._splitPoly2.collectErrors(frmErrMsg, profErrMsg);
			} //recursion end
			if (tmpPoly._mobileFrame != null) {
				tmpPoly = tmpPoly._mobileFrame;
			}
			else {
				break;
			}
		}
	}


	/**
	 * Reports this subtree's materials to the visitor. For frames it sends each bar, and for
	 * swinging frames the window template, the fitting template and the opening. Glazed polygons
	 * add glass and bead, and splitter lines with a template are added too.
	 */
	final public void acceptVisitor(MaterialVisitor visitor) {
		CarpentryPolygon tmpPoly = this;
		while (true) {
			//0. Add wnd/door:
			if (tmpPoly._isFrame) {
				CarpentryPolygon frm = tmpPoly;
				MaterialVisitor v = visitor;
				String fullPath = frm._prjElem.getFullName() + ": ";
				CarpentryBar cb = null;
				String fullDescr = null;
				for (ListIterator li = frm._barList.listIterator(); li.hasNext(); ) {
					cb = (CarpentryBar)li.next();
					// Every bar of one frame gets the same description, "project full name:
					// position label".
					fullDescr = fullPath + frm._posDescr;
					v.addBar(cb, fullDescr);
				}
				if (tmpPoly._frameData.hasSwing()) {
					visitor.addTemplate(tmpPoly, tmpPoly._data._wndTmpl, tmpPoly._posDescr);
					visitor.addTemplate(tmpPoly, tmpPoly._data._fittingTmpl, tmpPoly._posDescr);
					visitor.addOpening(tmpPoly);
				}
			}
			//0.1 bead:
			if (tmpPoly.hasBead()) {
				// Glass and bead are reported only where hasBead is true, so each leaf reports
				// them once.
				visitor.addGlass(tmpPoly);
				visitor.addBead(tmpPoly);
			}
			//1. Add split line, if not null:
			if (tmpPoly._splitterLine != null) {
				//1.1 register line:
				if (tmpPoly._splitterLine._barTmpl != null) {
					// A splitter line is reported only if it has a template. The halves are then
					// visited recursively and the loop ends, without following a mobile frame.
					visitor.addSplitterLine(tmpPoly._splitterLine, tmpPoly._prjElem.getFullName() + ": " + tmpPoly._posDescr);
				}
				//2. walk deeper:
				tmpPoly._splitPoly1.acceptVisitor(visitor);
				tmpPoly._splitPoly2.acceptVisitor(visitor);
				//recursion end
				break;
			}
			//3. Mobile frames after regular split();
			if (tmpPoly._mobileFrame != null) {
				tmpPoly = tmpPoly._mobileFrame;
			} else {
				break;
			}
		}
	}


	/**
	 * Numbers the leaves depth-first, first half before second. Split owners get "a+b", and mobile
	 * frame owners copy their frame's label. For example, a root split into a plain half and a
	 * half with a mobile frame gives "1", "2" and root "1+2".
	 */
	final public void assignDescriptions() {
		// Only a root call restarts numbering at 1, so subtrees renumbered alone continue from the
		// shared counter.
		if (_parentPoly == null) {
			s_id = 1;
		}
		if (isSplit()) {
			_splitPoly1.assignDescriptions();
			_splitPoly2.assignDescriptions();
			_posDescr = _splitPoly1._posDescr + "+" + _splitPoly2._posDescr;
		}
		else if (_mobileFrame != null) {
			_mobileFrame.assignDescriptions();
			_posDescr = _mobileFrame._posDescr;
		}
		else {
			_posDescr = s_id + "";
			s_id++;
		}
	}


	/**
	 * Rebuilds a frame in project dst by replaying its points: the first bar's start point, each
	 * bar's end point with its arc height and switch, and a final close. Split and mobile frame
	 * structure is then recreated through applyTemplatesTo. A polygon that is not a frame yields
	 * null.
	 */
	final public static CarpentryPolygon cloneFrame(CarpentryPolygon frm, CarpentryPrjElem dst, boolean useDefaultProfiles) {
		CarpentryPolygon tmpFrame = null;
		//0. Register template:
		ProfileTmpl frameTmpl = frm._data._frameTmpl;
		//1. Build basic frame polygon if original is a frame
		if (frm._isFrame) {
			// The clone uses the source scale and a copy of the source frame data, so changing the
			// clone's frame data leaves the original unchanged.
			tmpFrame = new CarpentryPolygon(dst,
																			frm._sysToUsrScale);
			tmpFrame._isFrame = frm._isFrame;
			//Restore user-defined edges with proper parameters!
			tmpFrame._frameData = new FrameData(frm._frameData);
			tmpFrame._splitType = frm._splitType;
			//First special case - addition of first first edge:
			CarpentryBar firstBar =
					(CarpentryBar)frm._barList.getFirst();
			// The first point gets no template, because addEdgeWithProfile creates no bar for it.
			tmpFrame.addEdgeWithProfile(
										firstBar._point1._xUsr,
										firstBar._point1._yUsr,
										firstBar._point1._cutStyle,
										null, //initial point is NOT template
										0, false);
			// Regenerate profiles in the case (if it was not done yet)
			if (useDefaultProfiles || (frameTmpl == null)) {
				// Default profiles replace the template when requested or when the source has
				// none, except for bead frames, which keep the source template, possibly null.
				if (frm._frameData._frameType != FrameType.BeadFrame) {
					frameTmpl = dst.getDefaultProfile(frm._frameData._frameType);
				}
				tmpFrame._data._frameTmpl = frameTmpl;
			}
			//Now iterate along the bar list:
			int i = 0;
			double nArcLen = 0;
			CarpentryBar currBar = null;
			boolean switchArc = false;
			int barCount = frm._barList.size();
			// barCount bars give barCount minus one added points and one close, ending with as
			// many bars as the source.
			for (i = 0; i < barCount; i++) {
				nArcLen = 0;
				switchArc = false;
				currBar = (CarpentryBar)frm._barList.get(i);
				if (currBar instanceof CarpentryArc) {
					nArcLen = ( (CarpentryArc)currBar)._usrArcHeight;
					switchArc = ( (CarpentryArc)currBar)._switchedArc;
				}
				// The last bar is not added as a point, since closeEdgeWithProfile adds the bar
				// back to the first point.
				if (i != barCount - 1) { //append edges:
					tmpFrame.addEdgeWithProfile(currBar._point2._xUsr,
																			currBar._point2._yUsr,
																			currBar._point2._cutStyle,
																			frameTmpl,
																			nArcLen, switchArc);
				}
				else { //close polygon
					tmpFrame.closeEdgeWithProfile(frameTmpl, nArcLen, switchArc);
				}
			}
			//set bottom bar profile!:
			tmpFrame.setSouthBarProfile(frm._data._southBarProfileType);
			// 3. Finally set parameters for frames / wnds:
			frm.applyTemplatesTo(tmpFrame, dst, useDefaultProfiles);
		}
		return tmpFrame;
	}


	/**
	 * Returns whether anything changed. Templates are compared by reference. A new glass template
	 * needs no rebuild, but a new bead template rebuilds the bead using the current bead as the
	 * cut style skeetch.
	 */
	final public boolean setTemplates(GlassTmpl glassTmpl, BeadTmpl beadTmpl) {
		boolean changed = false;
		//glas can be replaced w/o rebuilding the bead poly
		if (_data._glassTmpl != glassTmpl) {
			_data._glassTmpl = glassTmpl;
			changed = true;
		}
		//rebuild only if template is changed
		if (_data._beadTmpl != beadTmpl) {      //use current bead polygon as skeetch:
			// The template is stored before regenerating, because regenerateBeadPoly reads its
			// width from _data._beadTmpl.
			_data._beadTmpl = beadTmpl;
			regenerateBeadPoly(_beadPoly);
			changed = true;
		}
		return changed;
	}


	/**
	 * Switches the south bar between door sill, wide bar and regular profiles, sets matching cut
	 * styles and width, and recomputes all bars. It needs the compass bars, so the polygon must be
	 * closed. Passing the current type does nothing.
	 */
	final public void setSouthBarProfile(ProfileType southBarProfileType) {
		// The early return keeps cut styles that cloneFrame or applyTemplatesTo copied onto the
		// bar from being reset.
		if (southBarProfileType == _data._southBarProfileType) {
			return;
		}
		_data._southBarProfileType = southBarProfileType;
		//For door-sill profile - set special cut style
		if ( ( (southBarProfileType == ProfileType.DoorSill) ||
					(southBarProfileType == ProfileType.WideBar))) {
			_southBar._point1._cutStyle = 3;
			_southBar._point2._cutStyle = 2;
		}
		else { //restore default cut style
			_southBar._point1._cutStyle = 1;
			_southBar._point2._cutStyle = 1;
		}
		//change profile:
		if (southBarProfileType == ProfileType.DoorSill) {
			// A door sill takes the project's door sill template and width, and a wide bar takes
			// the project's wide profile and that template's wide-bar width. Other types keep the
			// current template but recompute its width.
			_southBar._barTmpl = _prjElem._doorsillProfile;
			_southBar._usrProfileWidth = _prjElem._doorsillWidth;
		}
		else if (southBarProfileType == ProfileType.WideBar) {
			_southBar._barTmpl = _prjElem._wideProfile;
			_southBar._usrProfileWidth = ProfileTmpl.getWidth(_southBar._barTmpl, _frameData._frameType, ProfileType.WideBar);
		} else {
			_southBar._usrProfileWidth = ProfileTmpl.getWidth(_southBar._barTmpl, _frameData._frameType, ProfileType.Any);
		}
		//recalc kids bars:
		try {
			// A change of width moves the neighbouring cut points, so every bar is recomputed; any
			// failure is only printed.
			recalcBars();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Rebuilds the AWT path from the bars in system coordinates, starting at the first bar's first
	 * point. It must run after points move or the scale changes, since fill, contains and findAt
	 * read the path.
	 */
	private void rebuildPath() {
		CarpentryBar bar;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			bar = (CarpentryBar)iter.next();
			// The path is reset only when the first bar is reached, so an empty bar list leaves
			// the old path and only calls closePath.
			if (bar == _barList.getFirst()) {
				reset();
				moveTo( (float)bar._point1.x, (float)bar._point1.y);
			}
			if (bar instanceof CarpentryArc) {
				( (CarpentryArc)bar).applyArcStart(this);
			}
			else {
				lineTo( (float)bar._point2.x, (float)bar._point2.y);
			}
		}
		closePath();
	}


	/**
	 * Copies this polygon's templates and nested structure onto newPoly, a rebuilt copy of it.
	 * Data templates are copied first. A split is replayed at the same splitter points and both
	 * halves are templated recursively, or a mobile frame is rebuilt at its stored length. The
	 * split line template is copied, and the bead is regenerated last.
	 */
	private void applyTemplatesTo(CarpentryPolygon newPoly, CarpentryPrjElem newPrj, boolean useDefaultProfiles) {
		/////////////////////////////////////////////////////////////////////
		//Apply row templates definitions:
		/////////////////////////////////////////////////////////////////////
		//1. Set glass and bead templates::
		newPoly._data.applyTemplates(_data, newPrj, useDefaultProfiles);
		/////////////////////////////////////////////////////////////////////
		//Apply templates to split poly:
		/////////////////////////////////////////////////////////////////////
		if (_splitType != SplitType.None) {
			// The split is replayed with doSplit false, and the halves are templated by the two
			// calls below.
			if (newPoly.trySplit(_splitterLine._point1,
				_splitterLine._point2,
				_splitType, getSplitWidth(_splitType), false)) {
				newPoly._splitterLine._isAutoRelDist1 = _splitterLine._isAutoRelDist1;
				newPoly._splitterLine._isAutoRelDist2 = _splitterLine._isAutoRelDist2;
				//Now walk deeper into split system:
				_splitPoly1.applyTemplatesTo(newPoly._splitPoly1, newPrj, useDefaultProfiles);
				_splitPoly2.applyTemplatesTo(newPoly._splitPoly2, newPrj, useDefaultProfiles);
				// Brother links are restored after the halves have their mobile frames, because
				// applySplit linked the frames that were replaced.
				if (newPoly.hasSplitFrames(_splitType)) {
					newPoly._splitPoly1._mobileFrame._brotherPoly = newPoly._splitPoly2._mobileFrame;
					newPoly._splitPoly2._mobileFrame._brotherPoly = newPoly._splitPoly1._mobileFrame;
				}
			}
		} //end of split poly generation
		/////////////////////////////////////////////////////////////////////
		//Apply templates to mobile frame:
		/////////////////////////////////////////////////////////////////////
		else if (_mobileFrame != null) {
			//Define proper profile for the mobile frame:
			ProfileTmpl mobileFrameTmpl = _mobileFrame._data._frameTmpl;
			// With defaults, the mobile frame profile comes from the target project for that frame
			// type; otherwise the source template is reused.
			if (useDefaultProfiles) {
				mobileFrameTmpl = newPrj.getDefaultProfile(
																	 _mobileFrame._frameData._frameType);
			}
			//Create skeetch from the current location:
			newPoly.addMobileFrame(_mobileFrame._frameData, _mobileFrame._forcedLen,
													mobileFrameTmpl);
			// The south bar profile and its two cut styles are copied and the bars recomputed, so
			// the rebuilt frame keeps sill corners.
			newPoly._mobileFrame.setSouthBarProfile(_mobileFrame._data._southBarProfileType);
			//Apply cut styles to mobile frame profile:
			if ( (_mobileFrame != null) && (_mobileFrame._southBar != null)) {
				newPoly._mobileFrame._southBar._point1._cutStyle = _mobileFrame._southBar._point1._cutStyle;
				newPoly._mobileFrame._southBar._point2._cutStyle = _mobileFrame._southBar._point2._cutStyle;
				//and rebuild bar
				try {
					newPoly._mobileFrame.recalcBars();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			//walk deeper, now mobile frame and its kids:
			_mobileFrame.applyTemplatesTo(newPoly._mobileFrame, newPrj, useDefaultProfiles);
		} //end mobile frame
		/////////////////////////////////////////////////////////////////////
		//Apply templates to split line non-recursively:
		/////////////////////////////////////////////////////////////////////
		if (useDefaultProfiles && (newPoly._splitterLine != null)) {
			// With defaults, the split line template is looked up from the split type and whether
			// this polygon lies inside a mobile frame.
			newPoly._splitterLine._barTmpl = newPrj.getSplitProfile(_splitType, hasOuterFrame());
		}
		else if ( (_splitterLine != null) &&	(newPoly._splitterLine != null)) {
			newPoly._splitterLine._barTmpl = _splitterLine._barTmpl;
		}
		/////////////////////////////////////////////////////////////////////
		//Regenerate bead poly:
		/////////////////////////////////////////////////////////////////////
		newPoly.regenerateBeadPoly(_beadPoly);
	}


	/**
	 * Builds a new closed polygon by replaying this one's outline with bar width d, so callers
	 * find the offset contour in the new polygon's cut points. Negative d marks the result as
	 * defined by outer points. The new polygon's parent is this one.
	 */
	final public CarpentryPolygon createOffset(double d, boolean doHighRes) {
		CarpentryPolygon newPoly = new CarpentryPolygon(_prjElem, _sysToUsrScale);
		// The sign is stored before abs, so regenerateBeadPoly with a negative width and
		// addMobileFrame with a positive overlap get opposite inside rules in recalcBars.
		newPoly._isDefinedByExtPoints = (d < 0);
		d = Math.abs(d);
		CarpentryBar bar = null;
		//Special case - first point (must follow the poly in a correct orientation):
		bar = (CarpentryBar)_barList.getFirst();
		// High resolution traces the original corner points and arc heights; otherwise it traces
		// the cut points.
		if (doHighRes) {
			newPoly.addEdge(bar._point1._xUsr, bar._point1._yUsr, 1, d, 0, false);
		}
		else {
			newPoly.addEdge(bar._cutPoint1._xUsr, bar._cutPoint1._yUsr, 1, d, 0, false);
		}
		//Other points:
		CarpentryBar lastBar = (CarpentryBar)_barList.getLast();
		double nArcLen = 0;
		boolean switchArc = false;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			bar = (CarpentryBar)iter.next();
			nArcLen = 0;
			switchArc = false;
			if (bar instanceof CarpentryArc) {
				switchArc = ( (CarpentryArc)bar)._switchedArc;
				if (doHighRes) {
					nArcLen = ( (CarpentryArc)bar)._usrArcHeight;
				}
				else {
					// Outside high resolution the arc's cut distance is truncated to an int, so
					// 37.8 becomes 37.
					nArcLen = (int)( (CarpentryArc)bar).getCutDistance();
				}
			}
			if (bar == lastBar) { //Close:
				newPoly.closeEdge(d, nArcLen, switchArc);
			}
			else {
				if (doHighRes) {
					// Bars shorter than 1 user unit are left out, which avoids near-duplicate
					// points; the last bar always closes.
					if (bar.getLength() >= 1) {
						newPoly.addEdge(bar._point2._xUsr, bar._point2._yUsr, 1, d, nArcLen, switchArc);
					}
					else {
						System.out.println("Skip bar");
					}
				}
				else {
					if (bar.getLength2() >= 1) {
						newPoly.addEdge(bar._cutPoint2._xUsr, bar._cutPoint2._yUsr, 1, d, nArcLen, switchArc);
					}
					else {
						System.out.println("Skip bar");
					}
				}
			}
		}
		// The parent link is set after closing, so getOuterFrame and hasBead on the new polygon
		// see this polygon as its parent.
		newPoly._parentPoly = this;
		return newPoly;
	}


	@SneakyThrows
	private void recalcBars() {
		// Recomputes every bar of a closed polygon in three passes: side correction, neighbour
		// cuts, then cut points. Open polygons are skipped.
		if (!_isClosed) {
			return;
		}
		/////////////////////////////////////////////////////////////////////
		//1. Rebuild cut points for all bars - must be called first!:
		/////////////////////////////////////////////////////////////////////
		CarpentryBar b1, b2 = null;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			b1 = (CarpentryBar)iter.next();
			b1.computeAuxPoints();
			// When the auxiliary points fall on the wrong side for this polygon's inside rule, the
			// bar's angle is toggled once. If the other side also fails, the exception aborts the
			// calculation.
			if ( (_isDefinedByExtPoints && !b1.isInside(this))
					|| (!_isDefinedByExtPoints &&
							b1.isInside(this))) { //cut points lie on the wrong side
				//Swap _cutPoint1 & _cutPoint2 and rebuild:
				b1.toggleAuxAngle();
				b1.computeAuxPoints();
				if ( (_isDefinedByExtPoints && !b1.isInside(this))
						|| (!_isDefinedByExtPoints &&
								b1.isInside(this))) {
					throw new Exception(
							"OOPS, there is no interior point for bar" + b1.toString() +
							"!!! This should never happen!");
				}
			}
		}
		// Each bar is cut by its predecessor, and bar 0 by the last bar, which closes the ring.
		CarpentryBar b0 = (CarpentryBar)_barList.getLast();
		CarpentryBar b3 = null;
		int len = _barList.size();
		for (int i = 0; i < len; i++) {
			b1 = (CarpentryBar)_barList.get(i);
			b1.cutBy(b0);
			b0 = b1;
		}
		/////////////////////////////////////////////////////////////////////
		// 2. Realign bars by marking bars for cutting:
		/////////////////////////////////////////////////////////////////////
		b2 = (CarpentryBar)_barList.getLast();
		// b2, b0 and b3 are the previous, current and next bars with wrap-around. With 4 bars, bar
		// 0 gets (3,1) and bar 3 gets (2,0).
		b0 = (CarpentryBar)_barList.getFirst();
		for (int i = 0; i < len; i++) {
			if (i == len - 1) {
				b3 = (CarpentryBar)_barList.getFirst();
			}
			else {
				b3 = (CarpentryBar)_barList.get(i + 1);
			}
			b0.computeCutPoints(b2, b3);
			b2 = b0;
			b0 = b3;
		}
		// Compass bars are chosen after cut points are known, and shapes are updated last from the
		// final cut points.
		updateOuterBars();
		finishBars();
	}


	/**
	 * Clears computed bar state before points move or a failed close is undone.
	 */
	private void resetBars() {
		CarpentryBar bar;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			bar = (CarpentryBar)iter.next();
			bar.reset();
		}
	}


	/**
	 * Refreshes each bar's drawable and hit-test shape from its current cut points.
	 */
	private void finishBars() {
		CarpentryBar bb;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			bb = (CarpentryBar)iter.next();
			bb.updateShape();
		}
	}


	private void updateOuterBars() {
		// For each bar, x and y are summed over both endpoints and the middle point. The largest x
		// sum marks east, the smallest west, the largest y sum south and the smallest north. For a
		// rectangle (0,0)-(1000,500), the right bar's x sum of 3000 makes it east.
		double maxV = -1, maxH = -1, minV = -1, minH = -1, tmp1 = -1, tmp2 = -1;
		boolean isFirst = true;
		CarpentryBar bb = null;
		CarpentryPoint midP;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			bb = (CarpentryBar)iter.next();
			midP = bb.getMiddlePoint();
			tmp1 = bb._point1.x + bb._point2.x + midP.x;
			tmp2 = bb._point1.y + bb._point2.y + midP.y;
			if (isFirst) {
				isFirst = false;
				minH = tmp1;
				minV = tmp2;
				maxH = tmp1;
				maxV = tmp2;
			}
			// The comparisons use >= and <=, so on equal sums the later bar in the list wins.
			if (tmp1 >= maxH) {
				_eastBar = bb;
				maxH = tmp1;
			}
			if (tmp1 <= minH) {
				_westBar = bb;
				minH = tmp1;
			}
			if (tmp2 >= maxV) {
				_southBar = bb;
				maxV = tmp2;
			}
			if (tmp2 <= minV) {
				_northBar = bb;
				minV = tmp2;
			}
		}
	}


	/**
	 * Returns the first bar in list order whose shape contains the point, or null.
	 */
	private BasicCarpentryBar findBarAt(int x, int y) {
		CarpentryBar res = null;
		for (Iterator i = _barList.iterator(); i.hasNext(); ) {
			res = (CarpentryBar)i.next();
			if (res.containsPoint(x, y)) {
				return res;
			}
		}
		return null;
	}


	final public Dimension getSize(boolean innerDim) {
		CarpentryBar bar = null;
		// Returns width and height in user units, truncated to int. Each bar's first point or
		// first cut point is used, depending on the inside rule and whether inner size is
		// requested.
		double minH = -1, minV = -1, maxH = -1, maxV = -1;
		bar = (CarpentryBar)_barList.getFirst();
		minH = bar._point1._xUsr;
		minV = bar._point1._yUsr;
		maxH = bar._point1._xUsr;
		maxV = bar._point1._yUsr;
		// When the flag and innerDim disagree, cut points are used, which gives the outer size of
		// a point-defined frame and the inner size of an offset.
		if ( (_isDefinedByExtPoints && !innerDim)
				|| (!_isDefinedByExtPoints && innerDim)) {
			minH = bar._cutPoint1._xUsr;
			minV = bar._cutPoint1._yUsr;
			maxH = bar._cutPoint1._xUsr;
			maxV = bar._cutPoint1._yUsr;
		}
		for (Iterator i = _barList.iterator(); i.hasNext(); ) {
			bar = (CarpentryBar)i.next();
			double tmpH = 0, tmpV = 0;
			if ( (_isDefinedByExtPoints && !innerDim)
					|| (!_isDefinedByExtPoints &&
							innerDim)) {
				tmpH = bar._cutPoint1._xUsr;
			}
			else {
				tmpH = bar._point1._xUsr;
			}
			if (minH > tmpH) {
				minH = tmpH;
			}
			else if (maxH < tmpH) {
				maxH = tmpH;
			}
			if ( (_isDefinedByExtPoints && !innerDim)
					|| (!_isDefinedByExtPoints &&
							innerDim)) {
				tmpV = bar._cutPoint1._yUsr;
			}
			else {
				tmpV = bar._point1._yUsr;
			}
			if (minV > tmpV) {
				minV = tmpV;
			}
			else if (maxV < tmpV) {
				maxV = tmpV;
			}
		}
		return new Dimension( (int)(maxH - minH), (int)(maxV - minV));
	}


	//walk up in the enclosing frame hierarchy:
	final public CarpentryPolygon getOuterFrame() {
		// Walks up the parents and returns the first mobile frame owned by an ancestor, or null at
		// the root. For a mobile frame itself the result is that same frame, because its parent's
		// _mobileFrame is this polygon.
		CarpentryPolygon outerPoly = this;
		while (outerPoly._parentPoly != null) {
			if (outerPoly._parentPoly._mobileFrame != null) {// ignore splits
				return outerPoly._parentPoly._mobileFrame;
			}
			outerPoly = outerPoly._parentPoly;
		}
		return null;
	}


	//recursively set new scale:
	final public void setScale(double scale) {
		// Applies the scale to bars, points and the path of this polygon, then recurses into
		// splits and the mobile frame. It then repeats the same steps on the bead chain.
		CarpentryPolygon tmpPoly = this;
		while (true) {
			tmpPoly._sysToUsrScale = scale;
			CarpentryBar cb = null;
			for (ListIterator iter = tmpPoly._barList.listIterator(); (iter != null && iter.hasNext()); ) {
				cb = (CarpentryBar)iter.next();
				cb.scale(scale);
			}
			CarpentryPoint point = null;
			for (ListIterator iter = tmpPoly._pointList.listIterator(); (iter != null &&
					 iter.hasNext()); ) {
				point = (CarpentryPoint)iter.next();
				point.setScale(scale);
			}
			tmpPoly.rebuildPath();
			// The splitter line is scaled as well, because it is not part of _barList.
			if (tmpPoly.isSplit()) {
				tmpPoly._splitterLine.scale(scale);
				tmpPoly._splitPoly1.setScale(scale);
				tmpPoly._splitPoly2.setScale(scale);
			}
			if (tmpPoly._mobileFrame != null) {
				tmpPoly._mobileFrame.setScale(scale);
			}
			if (tmpPoly._beadPoly == null) {
				break;
			}
			tmpPoly = tmpPoly._beadPoly;
		}
	}


	//walk up to first real frame:
	final public CarpentryPolygon getEnclosingFrame() {
		// Returns this polygon if it is a frame, otherwise the nearest frame ancestor, or null.
		CarpentryPolygon tmpPoly = this;
		while (tmpPoly != null) {
			if (tmpPoly._isFrame) {
				return tmpPoly;
			}
			tmpPoly = tmpPoly._parentPoly;
		}
		return null;
	}


	final public CarpentryPolygon getMobileFrame() {
		return _mobileFrame;
	}


	@Override
	final public void setHighlighted(boolean highlighted) {
		// Affects paint colour and whether swing indicators and the X are drawn.
		this._isSelected = highlighted;
	}


	/**
	 * Only leaf polygons hold glass. A root in real-world mode, a root with a door sill, bead
	 * frames, split polygons and polygons with a mobile frame all answer false.
	 */
	final public boolean hasBead() {
		//no bead in real world mode
		if (_parentPoly == null && _prjElem.isRealWorld()) {
			return false;
		}
		if (_parentPoly == null &&
				(_data._southBarProfileType == ProfileType.DoorSill)) {
			return false;
		}
		if (_frameData._frameType == FrameType.BeadFrame) {
			return false;
		}
		//no bead inside nested frames
		return ( (_splitType == SplitType.None) && (_mobileFrame == null));
	}






	public final int getX() {
		// Width used in error messages and fitting checks, taken as the south bar length rounded
		// to an int, so 999.6 gives 1000.
		return (int)Math.round(_southBar.getLength());
	}


	public final int getY() {
		// Height taken as the east bar length, rounded the same way.
		return (int)Math.round(_eastBar.getLength());
	}


	/**
	 * Gets the frame's overall width: its horizontal extent.
	 */
	public final double getFrameWidth() {
		// Extent in user units over points and arc endpoints from getMinX and getMaxX.
		return getMaxX() - getMinX();
	}


	/**
	 * Gets the frame's overall height: its vertical extent.
	 */
	public final double getFrameHeight() {
		return getMaxY() - getMinY();
	}


	final public boolean hasOuterFrame() {
		// Also true for a mobile frame itself, as getOuterFrame shows.
		return (getOuterFrame() != null);
	}


	final public boolean isFreeLeaf() {
		// True when not inside a mobile frame, with no mobile frame and no split profile in the
		// project.
		return (!hasOuterFrame() && (_mobileFrame == null) &&
						!_prjElem.usesSplitProfile());
	}


	final public boolean allowsSplit(SplitType forSpltType) {
		// In real-world mode, vertical and horizontal splits are allowed only at the root or
		// inside a mobile frame, and custom splits only inside a mobile frame. TwoWings is refused
		// in real-world mode and inside any mobile frame.
		switch (forSpltType) {
			case Vertical:
			case Horizontal: {
				//Structural split filter for real world and mobils:
				if (_prjElem.isRealWorld()) {
					if (!hasOuterFrame()) {
						if (_parentPoly != null) { //split not possible:
							return false;
						}
					}
				}
				break;
			}
			case TwoWings: {
				if (hasOuterFrame() || (_prjElem.isRealWorld())) {
					return false;
				}
				break;
			}
			case Custom: {
				if (_prjElem.isRealWorld()) {
					if (!hasOuterFrame()) {
						return false;
					}
				}
				break;
			}
			default:
				break;
		}
		return true;
	}


	/**
	 * Also resets the counter shared by every polygon.
	 */
	final public void resetState() {
		_isSelected = false;
		_posDescr = null;
		s_id = 1;
	}


	final public double getMinX() {
		// Minimum user x over points and rotated arc endpoints. It starts at 10000, so an empty
		// polygon or one lying entirely at x of 10000 or more returns 10000.
		double mX = 10000;
		CarpentryPoint cp;
		for (ListIterator iter = _pointList.listIterator(); (iter != null && iter.hasNext()); ) {
			cp = (CarpentryPoint)iter.next();
			if (mX > cp._xUsr) {
				mX = cp._xUsr;
			}
		}
		CarpentryBar cb;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			cb = (CarpentryBar)iter.next();
			if (cb.isArc()) {
				cp = ( (CarpentryArc)cb).getRotatedEndpoint();
				if (mX > cp._xUsr) {
					mX = cp._xUsr;
				}
			}
		}
		return mX;
	}


	final public double getMinY() {
		double mY = 10000;
		CarpentryPoint cp;
		for (ListIterator iter = _pointList.listIterator(); (iter != null && iter.hasNext()); ) {
			cp = (CarpentryPoint)iter.next();
			if (mY > cp._yUsr) {
				mY = cp._yUsr;
			}
		}
		CarpentryBar cb;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			cb = (CarpentryBar)iter.next();
			if (cb.isArc()) {
				cp = ( (CarpentryArc)cb).getRotatedEndpoint();
				if (mY > cp._yUsr) {
					mY = cp._yUsr;
				}
			}
		}
		return mY;
	}


	final public double getMaxX() {
		// The maximum starts at 0, so coordinates are assumed non-negative; a polygon lying
		// entirely left of 0 returns 0.
		double mX = 0;
		CarpentryPoint cp;
		for (ListIterator iter = _pointList.listIterator(); (iter != null && iter.hasNext()); ) {
			cp = (CarpentryPoint)iter.next();
			if (mX < cp._xUsr) {
				mX = cp._xUsr;
			}
		}
		CarpentryBar cb;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			cb = (CarpentryBar)iter.next();
			if (cb.isArc()) {
				cp = ( (CarpentryArc)cb).getRotatedEndpoint();
				if (mX < cp._xUsr) {
					mX = cp._xUsr;
				}
			}
		}
		return mX;
	}


	final public double getMaxY() {
		// Same scan as getMaxX, on y.
		double mY = 0;
		CarpentryPoint cp;
		for (ListIterator iter = _pointList.listIterator(); (iter != null && iter.hasNext()); ) {
			cp = (CarpentryPoint)iter.next();
			if (mY < cp._yUsr) {
				mY = cp._yUsr;
			}
		}
		CarpentryBar cb;
		for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
			cb = (CarpentryBar)iter.next();
			if (cb.isArc()) {
				cp = ( (CarpentryArc)cb).getRotatedEndpoint();
				if (mY < cp._yUsr) {
					mY = cp._yUsr;
				}
			}
		}
		return mY;
	}


	final public void moveBy(double deltaX, double deltaY) {
		CarpentryPolygon next = this;
		// Applies the move to this polygon and its bead chain; split halves and the mobile frame
		// are not moved.
		while (next != null) {
			CarpentryPoint cp;
			for (ListIterator iter = next._pointList.listIterator(); (iter != null && iter.hasNext()); ) {
				cp = (CarpentryPoint)iter.next();
				// The delta is subtracted, so moveBy(100,50) moves a point at (300,200) to
				// (200,150).
				cp.setPosition(cp._xUsr - deltaX, cp._yUsr - deltaY);
			}
			next.resetBars();
			next.rebuildPath();
			next.recalcBars();
			next = next._beadPoly;
		}
	}






	// Split test:
	private boolean isSplit() {
		// A polygon counts as split from its split type alone.
		return (_splitType != SplitType.None);
	}


	final public boolean isRootFixed() {
		// True for a root polygon whose frame type is Fixed; canSplitAt, addMobileFrame and
		// hasSplitFrames treat it as the starting window.
		return ( (_parentPoly == null) && (_frameData._frameType == FrameType.Fixed));
	}


	final public boolean isVerticalSplit() {
		return (_splitType == SplitType.Vertical);
	}


	private boolean isHorizontalSplit() {
		return (_splitType == SplitType.Horizontal);
	}

	// Graphics section:

	private void setDrawingColor(Graphics g, ColorPalette palette) {
		// The highlight colour wins over everything else. Next comes the frame template colour,
		// and the project element's colour is used only when neither applies.
		Color c = palette.getDrawingColor(_prjElem._color);
		if (_isSelected) {
			c = palette._selColor;
		}
		else if (_data._frameTmpl != null) {
			c = palette.getDrawingColor(_data._frameTmpl._color);
		}
		g.setColor(c);
	}






	final public boolean isLeaf() {
		// True when not inside a mobile frame and holding none.
		return ( (!hasOuterFrame() && (_mobileFrame == null)));
	}


	public final boolean hasSpecialSill(BasicCarpentryBar bar) {
		// True only when bar is the north bar and the south bar's template has a door sill or wide
		// bar profile type; _data._southBarProfileType is not consulted.
		if (_northBar.equals(bar) &&
				(_southBar._barTmpl != null) &&
				(_southBar._barTmpl._profileType ==
				 ProfileType.DoorSill)) {
			return true;
		}
		if (_northBar.equals(bar) &&
				(_southBar._barTmpl != null) &&
				(_southBar._barTmpl._profileType ==
				 ProfileType.WideBar)) {
			return true;
		}
		return false;
	}


	public static void registerAliases(XStream xs) {
		// XML names drop the leading underscore. Transient fields and the static counter are not
		// listed, so renaming a field here changes the stored format.
		xs.alias("CarpentryPolygon", CarpentryPolygon.class);
		xs.aliasField("isClosed", CarpentryPolygon.class, "_isClosed");
		xs.aliasField("isDefinedByExtPoints", CarpentryPolygon.class, "_isDefinedByExtPoints");
		xs.aliasField("isFrame", CarpentryPolygon.class, "_isFrame");
		xs.aliasField("barList", CarpentryPolygon.class, "_barList");
		xs.aliasField("pointList", CarpentryPolygon.class, "_pointList");
		xs.aliasField("splitterLine", CarpentryPolygon.class, "_splitterLine");
		xs.aliasField("splitType", CarpentryPolygon.class, "_splitType");
		xs.aliasField("forcedLen", CarpentryPolygon.class, "_forcedLen");
		xs.aliasField("sysToUsrScale", CarpentryPolygon.class, "_sysToUsrScale");
		xs.aliasField("frameData", CarpentryPolygon.class, "_frameData");
		xs.aliasField("data", CarpentryPolygon.class, "_data");
		xs.aliasField("beadPoly", CarpentryPolygon.class, "_beadPoly");
		xs.aliasField("splitPoly1", CarpentryPolygon.class, "_splitPoly1");
		xs.aliasField("splitPoly2", CarpentryPolygon.class, "_splitPoly2");
		xs.aliasField("mobileFrame", CarpentryPolygon.class, "_mobileFrame");
		xs.aliasField("parentPoly", CarpentryPolygon.class, "_parentPoly");
		xs.aliasField("brotherPoly", CarpentryPolygon.class, "_brotherPoly");
		xs.aliasField("southBar", CarpentryPolygon.class, "_southBar");
		xs.aliasField("northBar", CarpentryPolygon.class, "_northBar");
		xs.aliasField("eastBar", CarpentryPolygon.class, "_eastBar");
		xs.aliasField("westBar", CarpentryPolygon.class, "_westBar");
		xs.aliasField("prjElem", CarpentryPolygon.class, "_prjElem");
	}


	private Object readResolve() {
		// The data object is restored without its back link to this polygon, so it is set again
		// here. The label counter is reset for the next numbering.
		_data._poly = this;
		s_id = 1;
		return this;
	}


	public final boolean hasBrother() {
		return (_brotherPoly != null);
	}


	/** Universal methods for splitting */
	public final boolean splitAlong(CarpentryPoint p1, CarpentryPoint p2) {
		// Custom split along two arbitrary points with the T profile width; doSplit is false, so
		// existing halves are not templated again.
		return trySplit(p1, p2, SplitType.Custom, getTProfileWidth(), false);
	}


	public final boolean splitAt(int offset1, int offset2, SplitType type) {
		// Horizontal and TwoWings splits run between the south and north bars, and Vertical
		// between east and west. The offsets are distances along those two edges.
		CarpentryBar edge1 = _eastBar, edge2 = _westBar; //default VERTICAL split
		boolean isVert = (type == SplitType.Horizontal) || (type == SplitType.TwoWings);
		if (isVert) {
			edge1 = _southBar;
			edge2 = _northBar;
		}
		double width = getSplitWidth(type);
		return splitBetweenEdges(edge1, edge2, offset1, offset2, type, width);
	}


	/**
	 * Returns false when the points do not cross two bars; otherwise the result is applySplit's.
	 */
	private boolean trySplit(CarpentryPoint pStart, CarpentryPoint pEnd, SplitType splitType, double initWidth, boolean doSplit) {
		/////////////////////////////////////////////////////////////////////
		//1. Generate splitter line first:
		/////////////////////////////////////////////////////////////////////
		CarpentrySplitterLine newSplitLine = createSplitterLine(pStart, pEnd, initWidth);
		if (newSplitLine == null) {
			return false; //Cannot split between delivered points!
		}
		return applySplit(newSplitLine, splitType, doSplit);
	}


	private boolean splitBetweenEdges(CarpentryBar edge1, CarpentryBar edge2, double offset1, double offset2, SplitType splitType, double width) {
		/////////////////////////////////////////////////////////////////////
		//1. Generate splitter line first:
		/////////////////////////////////////////////////////////////////////
		if (edge1.equals(edge2)) { // identical instances!
			LogWriter.printLog(0, "Cannot split - identical edges!", null);
			return false;
		}
		CarpentrySplitterLine newSplitLine = null;
		try {
			// A line built from offsets only yields its endpoints, and trySplit rebuilds the
			// stored line from them.
			newSplitLine = new CarpentrySplitterLine(edge1, edge2, offset1, offset2, this, width);
			if (trySplit(newSplitLine._point1, newSplitLine._point2, splitType, width, true) ==
					false) {
				return false;
			}
			// The auto distance flags are copied from the offset-based line, because the stored
			// line is a new object.
			_splitterLine._isAutoRelDist1 = newSplitLine._isAutoRelDist1;
			_splitterLine._isAutoRelDist2 = newSplitLine._isAutoRelDist2;
		}
		catch (Exception ex) {
			LogWriter.printLog(0, "Cannot split at specified distances!", null);
			return false;
		}
		return true;
	}


	/**
	 * Installs newSplitLine, builds both halves, and gives them mobile frames, beads, or templates
	 * from the halves being replaced. Any exception, including from a null line, restores the
	 * previous line and halves and returns false.
	 */
	private boolean applySplit(CarpentrySplitterLine newSplitLine, SplitType splitType, boolean doSplit) {
		/////////////////////////////////////////////////////////////////////
		//2. Create new split sub-polygons and register split parameters:
		/////////////////////////////////////////////////////////////////////
		CarpentrySplitterLine tmpSplitLine = _splitterLine; //backup
		CarpentryPolygon tmpSplitPoly1 = _splitPoly1; //backup
		CarpentryPolygon tmpSplitPoly2 = _splitPoly2; //backup
		try {
			_splitterLine = newSplitLine;
			_splitType = splitType;
			_splitterLine.updateShape();
			_splitterLine._barTmpl = _prjElem.getSplitProfile(_splitType, this.hasOuterFrame());
			_splitPoly1 = buildSplitPoly(_splitterLine._edge1, _splitterLine._edge2, _splitterLine._cutPoint11, _splitterLine._cutPoint12);
			_splitPoly2 = buildSplitPoly(_splitterLine._edge2, _splitterLine._edge1, _splitterLine._cutPoint22, _splitterLine._cutPoint21);
			//Regenerate frame profile properties:
			_splitPoly1._data.inheritGlassAndBead();
			_splitPoly2._data.inheritGlassAndBead();

			// Existing halves mean the split is only being moved; their templates are carried over
			// only when doSplit is true.
			if (tmpSplitPoly1 != null) { //this is just adjusting, not splitting - reuse params:
				if (doSplit) {
					tmpSplitPoly1.applyTemplatesTo(_splitPoly1, _prjElem, false);
					tmpSplitPoly2.applyTemplatesTo(_splitPoly2, _prjElem, false);
				}
			}
			else if (hasSplitFrames(_splitType)) {
				/////////////////////////////////////////////////////////////////////
				//For wnd/balcony split - create mobile frame instead of bead poly:
				/////////////////////////////////////////////////////////////////////
				boolean frame1isKid = (_splitPoly1._eastBar._point1._xUsr < _splitPoly2._eastBar._point1._xUsr);
				// The half whose east bar starts further left is treated as the sub. With x values
				// of 400 and 900, half 1 is the sub and opens Left.
				_splitPoly1.addMobileFrame(createSplitFrameData(splitType, frame1isKid), 0, _prjElem._wndProfile);
				_splitPoly2.addMobileFrame(createSplitFrameData(splitType, !frame1isKid), 0, _prjElem._wndProfile);
			}
			else { //Regenerate bead poly:
				_splitPoly1.regenerateBeadPoly(null);
				_splitPoly2.regenerateBeadPoly(null);
				if ((_splitPoly1._beadPoly == null) || (_splitPoly2._beadPoly == null)) {
					throw new Exception("Cannot generate bead poly!");
				}
			}
			// Brothers link the two mobile frames, so clearSplit can find the split from either
			// one.
			if (hasSplitFrames(_splitType)) {
				_splitPoly1._mobileFrame._brotherPoly = _splitPoly2._mobileFrame;
				_splitPoly2._mobileFrame._brotherPoly = _splitPoly1._mobileFrame;
			}
			/////////////////////////////////////////////////////////////////////
			//State of complete split:
			/////////////////////////////////////////////////////////////////////
			_mobileFrame = null; //discard previous mobile frame data
		}
		catch (Exception ex) {
			// With no earlier split to restore, the split type is reset to None too.
			_splitterLine = tmpSplitLine;
			_splitPoly1 = tmpSplitPoly1;
			_splitPoly2 = tmpSplitPoly2;
			//Reset all split data:
			if (_splitterLine == null) {
				_splitPoly1 = null;
				_splitPoly2 = null;
				_splitType = SplitType.None;
			}
			return false;
		}
		return true;
	}


	public final boolean adjustSplit(int offset1, int offset2) {
		/////////////////////////////////////////////////////////////////////
		//1. Split again between the edge bars that hold the split line
		/////////////////////////////////////////////////////////////////////
		double initLen = _splitterLine._usrProfileWidth;
		CarpentryBar edge1 = _splitterLine._edge1;
		CarpentryBar edge2 = _splitterLine._edge2;
		boolean res = false;
		try {
			// First tries to move the split between the same two edges. When that fails,
			// non-negative offsets go to placeSplitFromBar and a negative offset to splitByOffset.
			if (res = splitBetweenEdges(edge1, edge2, offset1, offset2, _splitType,
																	initLen)) { //true:
				/////////////////////////////////////////////////////////////////////
				//2. Now create offsets for splitPolys at distance of preffered
				// glass correction
				/////////////////////////////////////////////////////////////////////
				_splitPoly1.createOffset(_prjElem._appLogic.carpentrySettings._glassCorrection / 2.0F, false);
				_splitPoly2.createOffset(_prjElem._appLogic.carpentrySettings._glassCorrection / 2.0F, false);
			}
		}
		catch (Exception ex) {
			res = false;
		}
		if (!res) {
			// Both offsets non-negative means mouse input near one bar, and a negative offset
			// means keyboard input.
			if ((offset1 >= 0) && (offset2 >= 0)) {
				//Discriminate different cases (mouse input when one bar is in focus):
				res = placeSplitFromBar(offset1, offset2, edge1, edge2, initLen);
			}
			else {
				res = splitByOffset(offset1, offset2, edge1, edge2, initLen);
			}
		}
		return res;
	}


	private boolean placeSplitFromBar(int offset1, int offset2, CarpentryBar edge1, CarpentryBar edge2, double initLen) {
		/////////////////////////////////////////////////////////////////////
		//Code for split between two bars:
		/////////////////////////////////////////////////////////////////////
		CarpentrySplitterLine newSplitLine = null;
		double len1 = edge1.getLength();
		double len2 = edge2.getLength();
		double distToA = offset1;
		double distToB = len1 - distToA;
		double distToC = offset2;
		double distToD = len2 - distToC;
		double minD = Math.min(Math.min(distToA, distToB), Math.min(distToC, distToD));
		CarpentryPoint pProj1 = null;
		CarpentryPoint pProj2 = null;
		// Finds the bar end nearest to either offset: A and B are edge1's ends, and C and D are
		// edge2's ends. With edge lengths of 1000 and offsets of 100 and 600, A=100, B=900, C=600,
		// D=400, so A is nearest.
		if (distToA == minD) { //A
			pProj1 = edge1._cutPoint1;
		}
		else if (distToB == minD) { //B
			pProj1 = edge1._cutPoint2;
		}
		else if (distToC == minD) { //C
			pProj2 = edge2._cutPoint2;
		}
		else if (distToD == minD) { //D
			pProj2 = edge2._cutPoint1;
		}
		Line2D.Double line = null;
		Point2D.Double tmpP = null;
		CarpentryPoint circleCenter = null;
		CarpentryPoint rotated = null;
		if (pProj1 != null) {
			// The circle centre lies at distance C along edge2. The chosen corner is rotated
			// around it by asin((initLen/4)/(d/2)), where d is the corner's distance to the
			// centre; initLen 80 and d 1000 give about 0.04 rad.
			line = new Line2D.Double(edge2._cutPoint2._xUsr,
															 edge2._cutPoint2._yUsr,
															 edge2._cutPoint1._xUsr,
															 edge2._cutPoint1._yUsr);
			tmpP = ShapeGeometry.lineCirclePoint(line, distToC, true);
			circleCenter = new CarpentryPoint(tmpP.x, tmpP.y, _sysToUsrScale);
			// A and D use the angle 2π minus this value, which rotates the other way.
			double radSlice = Math.asin( (initLen / 4) / (circleCenter.distanceTo(pProj1) / 2));
			if (distToA == minD) { //take complementary angle:
				radSlice = Math.PI * 2 - radSlice;
			}
			rotated = new CarpentryPoint(pProj1._xUsr,
																	pProj1._yUsr,
																	_sysToUsrScale);
			rotated.rotate(circleCenter._xUsr, circleCenter._yUsr, radSlice);
			try {
				newSplitLine = new CarpentrySplitterLine(edge1, edge2, rotated, circleCenter, this, initLen);
			}
			catch (Exception ex) {
				LogWriter.printLog(0, "Cannot generate splitter line!", ex);
			}
		}
		if (pProj2 != null) {
			line = new Line2D.Double(edge1._cutPoint1._xUsr,
															 edge1._cutPoint1._yUsr,
															 edge1._cutPoint2._xUsr,
															 edge1._cutPoint2._yUsr);
			tmpP = ShapeGeometry.lineCirclePoint(line, distToA, true);
			circleCenter = new CarpentryPoint(tmpP.x, tmpP.y, _sysToUsrScale);
			double radSlice = Math.asin( (initLen / 4) / (circleCenter.distanceTo(pProj2) / 2));
			if (distToD == minD) { //take complementary angle:
				radSlice = Math.PI * 2 - radSlice;
			}
			rotated = new CarpentryPoint(pProj2._xUsr,
																	pProj2._yUsr,
																	_sysToUsrScale);
			rotated.rotate(circleCenter._xUsr, circleCenter._yUsr, radSlice);
			try {
				newSplitLine = new CarpentrySplitterLine(edge1, edge2, circleCenter, rotated, this, initLen);
			}
			catch (Exception ex) {
				LogWriter.printLog(0, "Cannot generate splitter line!", ex);
			}
		}
		return applySplit(newSplitLine, _splitType, true);
	}


	private boolean splitByOffset(int offset1, int offset2, CarpentryBar edge1, CarpentryBar edge2, double initLen) {
		/////////////////////////////////////////////////////////////////////
		//Code for split from common point relative to one bar:
		/////////////////////////////////////////////////////////////////////
		CarpentrySplitterLine newSplitLine = null;
		// A negative offset1 snaps to an end of edge2: cut point 2 when offset2 lies in its first
		// half, such as 300 on a bar of length 1000.
		CarpentryPoint offset = null;
		if (offset1 < 0) { //key control
			offset = edge2._cutPoint1;
			// Note that the larger distance decides here: offset2 shorter than the rest selects
			// cut point 2.
			if (offset2 < edge2.getLength() - offset2) {
				offset = edge2._cutPoint2;
			}
		}
		if (offset2 < 0) { //key control
			// A negative offset2 snaps to edge1's cut point 2 when offset1 lies past its middle,
			// and to cut point 1 otherwise.
			offset = edge1._cutPoint1;
			if (offset1 > edge1.getLength() - offset1) {
				offset = edge1._cutPoint2;
			}
		}
		try {
			newSplitLine = new CarpentrySplitterLine(edge1, edge2, offset, this, initLen);
		}
		catch (Exception ex) {
			LogWriter.printLog(0, "Cannot generate splitter line!", ex);
		}
		return applySplit(newSplitLine, _splitType, true);
	}


	/**
	 * Edges are compared by reference with the current south and north bars.
	 */
	final public boolean isSplitBetweenNorthSouth() {
		return (isSplit() &&
						(_splitterLine._edge1 == _southBar) && (_splitterLine._edge2 == _northBar));
	}


	final public double getSplitOffset() {
		// Returns -1 unless split between south and north. Otherwise it subtracts half the
		// difference of the halves' south lengths, using their mobile frames if present: 700 and
		// 500 subtract 100.
		if (isSplitBetweenNorthSouth()) {
			CarpentryBar bar1 = (_splitPoly1._mobileFrame != null) ?
					_splitPoly1._mobileFrame._southBar : _splitPoly1._southBar;
			CarpentryBar bar2 = (_splitPoly2._mobileFrame !=
					 null) ? _splitPoly2._mobileFrame._southBar :
					_splitPoly2._southBar;
			double len2 = (bar1.getLength() - bar2.getLength()) / 2;
			return _splitterLine.getActualRelUsrDist2() - len2;
		}
		return -1;
	}


	private double getTProfileWidth() {
		// Width of the project's T profile for any frame type.
		return ProfileTmpl.getWidth(_prjElem._tProfile, FrameType.Any, ProfileType.T);
	}


	/**
	 * Splits that create frames use twice the configured overlap plus the gap for the frame type,
	 * so an overlap of 10 and a gap of 5 give 25. Other splits use the T profile width.
	 */
	private double getSplitWidth(SplitType splitType) {
		double width = getTProfileWidth();
		if (hasSplitFrames(splitType)) {	//get profile overlap distance for frame across splitline
			FrameData data2 = null;
			// The frame data of an existing first-half mobile frame is reused; otherwise the
			// sub-frame data a new split would get is used.
			if ( (_splitPoly1 != null) && (_splitPoly1._mobileFrame != null)) {
				data2 = _splitPoly1._mobileFrame._frameData;
			}
			else {
				data2 = createSplitFrameData(splitType, true);
			}
			width = 2 * _prjElem._appLogic.carpentrySettings.getOverlap(data2._frameType, data2._swingType) +
					_prjElem._appLogic.carpentrySettings.getGap(data2._frameType);
		}
		return width;
	}


	/**
	 * Intersects segment p1-p2 with each bar's outer shape in list order and uses the first two
	 * bars that give a touching point. Returns null if fewer than two bars are hit or an exception
	 * occurs.
	 */
	private CarpentrySplitterLine createSplitterLine(CarpentryPoint p1, CarpentryPoint p2, double width) {
		CarpentrySplitterLine tmpLine = null;
		try {
			Line2D.Double segment = new Line2D.Double(p1._xUsr, p1._yUsr, p2._xUsr, p2._yUsr);
			CarpentryBar intersBar = null;
			CarpentryBar intersBar1 = null;
			boolean skip1 = false;
			CarpentryPoint tmpP2 = null, tmpP1 = null;
			for (ListIterator iter = _barList.listIterator(); (iter != null && iter.hasNext()); ) {
				CarpentryBar b = (CarpentryBar)iter.next();
				Point2D.Double tmpPt1 = null;
				Point2D.Double[] pp = ShapeGeometry.intersect(b.getOuterShape(), segment);
				if (pp != null) {
					tmpPt1 = b.findTouchingPoint(pp);
				}
				if (tmpPt1 != null) {
					if (!skip1) {
						skip1 = true;
						intersBar = b;
						tmpP1 = new CarpentryPoint(tmpPt1.x, tmpPt1.y, _sysToUsrScale);
						continue;
					}
					else {
						intersBar1 = b;
						tmpP2 = new CarpentryPoint(tmpPt1.x, tmpPt1.y, _sysToUsrScale);
						break;
					}
				}
			}
			// A line is created only when a second bar was found.
			if (intersBar1 != null) {
				// The line is oriented so that its first edge and point are the intersection
				// nearer to p1.
				if (tmpP1.distanceTo(p1) > tmpP1.distanceTo(p2)) {
					tmpLine = new CarpentrySplitterLine(intersBar1, intersBar, tmpP2, tmpP1, this, width);
				}
				else {
					tmpLine = new CarpentrySplitterLine(intersBar, intersBar1, tmpP1, tmpP2, this, width);
				}
			}
		}
		catch (Exception ex) {
			LogWriter.printLog( 0,
												 "Cannot generate splitter line for input points!",
												 null);
			return null;
		}
		return tmpLine;
	}


	/**
	 * Builds one split half. It starts with the splitter line's two cut points and follows the
	 * outline from barSource2, adding each bar's second cut point, until barSource1 is next, then
	 * closes. The result is offset by 20 and copied along that copy's cut points.
	 */
	private CarpentryPolygon buildSplitPoly(CarpentryBar barSource1
																				 , CarpentryBar barSource2
																				 , CarpentryPoint offset1
																				 , CarpentryPoint offset2
																				 ) {
		CarpentryPolygon splitPoly = new CarpentryPolygon(_prjElem, _sysToUsrScale);
		splitPoly._isFrame = false;
		splitPoly._parentPoly = this;
		double prOffs = 20;
		splitPoly.addEdge(offset1._xUsr,
																 offset1._yUsr,
																 1,
																 prOffs, 0, false);
		splitPoly.addEdge(offset2._xUsr,
																 offset2._yUsr,
																 1,
																 prOffs, 0, false);
		//Work along inner boundary:
		CarpentryBar currBar = barSource2;
		double nArcLen = 0;
		boolean switchArc = false;
		boolean closing = false;
		while (true) {
			switchArc = false;
			nArcLen = 0;
			if (currBar instanceof CarpentryArc) {
				// For arcs, the height is measured only over the part of the arc this half uses,
				// from the last added point to the bar's cut point, or to the start point when
				// closing.
				switchArc = ( (CarpentryArc)currBar)._switchedArc;
				nArcLen = ( (CarpentryArc)currBar).getArcDistance(offset2, closing ? offset1 : currBar._cutPoint2, true);
			}
			if (closing) {
				splitPoly.closeEdge(prOffs, nArcLen, switchArc);
				CarpentryPolygon tmpPoly = splitPoly.createOffset(
						prOffs, true);
				//Copy the offset poly along its cut points:
				CarpentryPolygon cutPoly = null;
				// createOffset with a positive 20 sets _isDefinedByExtPoints false, so this branch
				// runs for every half.
				if (!tmpPoly._isDefinedByExtPoints) {
					cutPoly = new CarpentryPolygon(tmpPoly._prjElem, tmpPoly._sysToUsrScale);
					cutPoly._isFrame = false;
					CarpentryBar first = (CarpentryBar)tmpPoly._barList.getFirst();
					cutPoly.addEdge(first._cutPoint1._xUsr, first._cutPoint1._yUsr, 1, prOffs, 0, false);
					CarpentryBar last = (CarpentryBar)tmpPoly._barList.getLast();
					CarpentryBar b;
					for (ListIterator iter = tmpPoly._barList.listIterator(); (iter != null && iter.hasNext()); ) {
						b = (CarpentryBar)iter.next();
						double arcLen = 0;
						boolean switched = false;
						if (b.isArc()) {
							switched = ( (CarpentryArc)b)._switchedArc;
							arcLen = ( (CarpentryArc)b).getCutDistance();
						}
						if (b == last) {
							cutPoly.closeEdge(prOffs, arcLen, switched);
						}
						else {
							cutPoly.addEdge(b._cutPoint2._xUsr, b._cutPoint2._yUsr, 1, prOffs, arcLen, false);
						}
					}
				}
				cutPoly._parentPoly = this;
				return cutPoly;
			}
			splitPoly.addEdge(currBar._cutPoint2._xUsr,
												currBar._cutPoint2._yUsr,
												1,
												prOffs,
												nArcLen,
												switchArc);
			// The next arc's height is measured from this bar's end.
			offset2 = currBar._cutPoint2; //save this to compare
			//Move to the next bar of the boundary:
			CarpentryBar nextBar = null;
			// The next bar follows in list order, wrapping from the last bar to the first; equals
			// is used to find the current bar.
			if (_barList.getLast().equals(currBar)) {
				nextBar = (CarpentryBar)_barList.getFirst();
			}
			else {
				Iterator lIterator = _barList.iterator();
				while (lIterator.hasNext()) {
					if ( ( (CarpentryBar)lIterator.next()).equals(currBar)) {
						nextBar = (CarpentryBar)lIterator.next();
						break;
					}
				}
			}
			currBar = nextBar;
			// The loop ends only through the return in the closing branch, after barSource1 has
			// been reached.
			closing = currBar.equals(barSource1);
		}
	}
}
