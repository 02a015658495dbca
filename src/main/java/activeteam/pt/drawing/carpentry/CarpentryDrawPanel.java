/*
 * Swing panel where the user draws and edits one carpentry frame held by a CarpentryPrjElem. While
 * the frame is open, a mouse release on empty space appends an edge and Delete removes the last
 * point. Enter closes the frame; after that, clicks select polygons, bars or splitter lines, and
 * keys split, swing or delete them. Painting goes through an off-screen BufferedImage: needsInit
 * rebuilds the image, needsRedraw repaints the whole frame into it, and the selection and any drag
 * preview are painted on top on each pass. Every selection change is reported to the static
 * drawingController, so it must be set before a panel is built, because the constructor already
 * reports an empty selection.
 */
package activeteam.pt.drawing.carpentry;

import activeteam.imgs.IconFactory;
import activeteam.imgs.ImgToolkit;
import activeteam.local.PTMessages;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.SplitType;
import activeteam.pt.core.SwingType;
import activeteam.pt.drawing.core.BasicCarpentryBar;
import activeteam.pt.drawing.core.CarpentryPoint;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.CarpentrySplitterLine;
import activeteam.pt.drawing.core.DrawingListener;
import activeteam.pt.drawing.core.FrameData;
import activeteam.pt.drawing.core.Paintable;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.settings.core.ColorPalette;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.toolkit.LogWriter;
import activeteam.ui.PosIntegerTextField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final
class CarpentryDrawPanel extends JPanel implements
	KeyListener, MouseListener, MouseMotionListener {
/**
 * Static, so all panels share it; it receives every selection report and every zoom request.
 */
public static DrawingListener drawingController	= null;

private CarpentryPrjElem prjElem			= null;
private Paintable selected = null;
/**
 * pressPoint is set only by a press inside the selected polygon. dragPoint is non-null only while
 * a drag is long enough to preview a split, and mouseReleased uses it to decide whether to split.
 */
private CarpentryPoint pressPoint	= null,
					   dragPoint	= null;

/**
 * When true, the next paint clears the buffer and repaints the whole frame. When false, the
 * selection is painted over whatever the buffer already holds.
 */
private boolean needsRedraw = true;
private Dimension panelSize	= null;
/**
 * Forces the next paint to create a new buffer at panelSize; rescale sets it again after the size
 * changes.
 */
private boolean needsInit	= true;
private BufferedImage buffer		= null;
private java.awt.Graphics2D bufferGraphics	= null;

public static final BasicStroke thinStroke = new BasicStroke(1.0f);
public static final BasicStroke thickStroke = new BasicStroke(2.0f);

/**
 * Margin in frame units: computeSize adds it past the frame's maximum coordinates, and closeFrame
 * subtracts it from the minimums when moving the frame.
 */
public static int padX = 15, padY = 15;
public static int cellSize = 9;

public
CarpentryDrawPanel(CarpentryPrjElem prj) {
	this.setBackground(Color.WHITE);
	addMouseMotionListener(this);
	addMouseListener(this);
	addKeyListener(this);

	this.prjElem = prj;
	// An already closed project gets its frame rebuilt through cloneFrame without default
	// profiles. On failure the trace is printed and the old frame is kept.
	if (prjElem.isFrameClosed())
		try {
			prjElem._rootFrame =
				CarpentryPolygon.cloneFrame(prjElem._rootFrame, prjElem, false);
		} catch(Exception err) {
			err.printStackTrace();
		}

	// panelSize must exist before the first paint, which sizes the buffer from it.
	computeSize();
	this.setSize(panelSize);
	this.setPreferredSize(panelSize);

	this.setSelection(null, true);
}


public final void
reloadAt(boolean useDefaultProfiles, CarpentryPoint sysPt) {
	// Only a closed frame is rebuilt; with useDefaultProfiles true, cloneFrame gets the flag to
	// use default profiles. The polygon under sysPt, if given, is selected again afterwards.
	if (prjElem.isFrameClosed()) {
		try {
			prjElem._rootFrame =
				CarpentryPolygon.cloneFrame(prjElem._rootFrame, prjElem, useDefaultProfiles);
		} catch(Exception err) {
			err.printStackTrace();
		}
		if (sysPt != null) {
			final var pol =
					this.prjElem._rootFrame.findAt((int)(sysPt.x), (int)(sysPt.y));
			this.setSelection(pol, true);
		} else {
			this.setSelection(null, true);
		}
		this.setRedraw(true);
	}
}


public final void
selectElement(Paintable pt) {
	this.setSelection(pt, true);
}


public final void
setSelection(Paintable pt, boolean repaint) {
	// Highlighting is moved from the old selection to the new one, and the controller is told the
	// new element (possibly null) and whether the frame is closed. A full redraw is always
	// flagged; the repaint flag only decides whether focus is requested, which keyPressed needs in
	// order to receive keys.
	if (selected != null)
		selected.setHighlighted(false);

	selected = pt; // maybe null

	if (selected != null)
		selected.setHighlighted(true);
	this.drawingController.drawElement(prjElem, pt, prjElem.isFrameClosed());
	setRedraw(true);
	if (repaint)
		requestFocus();
}


public final void
setRedraw(boolean f) {
	needsRedraw = f;
	super.repaint();
}


@Override
public final void
repaint() {
	// Ordinary Swing repaint requests clear needsRedraw, so they only re-blit the buffer with the
	// selection on top and do not repaint the frame into it.
	this.setRedraw(false);
}


@Override
public final void
paintComponent(Graphics g) {
	try {
		final var pal = this.prjElem._appLogic.carpentrySettings._colorPalette;
		if (g != null)
			super.paintComponent(g);

		// The buffer is created lazily at panelSize with antialiasing on, and a full redraw is
		// forced so the new image is filled.
		if (needsInit) {
			needsInit = false;
			needsRedraw = true;
			buffer = (BufferedImage) createImage(panelSize.width, panelSize.height);
			bufferGraphics = buffer.createGraphics();
			bufferGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}

		if (needsRedraw) {
			needsRedraw = false;
			bufferGraphics.setBackground(Color.WHITE);
			bufferGraphics.clearRect(0, 0, panelSize.width, panelSize.height);
			prjElem._rootFrame.paint(bufferGraphics, pal, prjElem._color);
			prjElem._rootFrame.drawSplits(bufferGraphics, pal, prjElem._color, false);
		}

		// The selection is painted on every pass, over the frame already in the buffer. The split
		// preview appears only while a drag has produced a dragPoint.
		if (selected != null) {
			selected.paint(bufferGraphics, pal, prjElem._color);
			if ((selected instanceof CarpentryPolygon) && (dragPoint != null))
				((CarpentryPolygon)selected)
					.drawSplitPreview(bufferGraphics, pressPoint, dragPoint);
		}

		// With a null Graphics, as from getGraphics on a panel not yet shown, only the buffer is
		// updated.
		if (g != null)
			((Graphics2D)g).drawImage(buffer, 0, 0, this);
	} catch(final Exception err) {
		// painting errors are ignored
	}
} // paint()


// ----	interfaces implementation

@Override
public final void
mouseMoved(MouseEvent evt) {
}


@Override
public final void
mousePressed(MouseEvent evt) {
	// Gives null when the press is outside the selected polygon, and a null press point makes
	// later drags do nothing.
	pressPoint = pointAt(evt);
}


private CarpentryPoint
pointAt(MouseEvent evt) {
	// Converts panel pixels to frame units by multiplying by the polygon's _sysToUsrScale; with a
	// scale of 5, pixel (40, 20) becomes (200, 100). Returns null unless a polygon is selected and
	// contains the pixel.
	CarpentryPoint result = null;
	if ((this.selected instanceof CarpentryPolygon)) {
		final var pol = (CarpentryPolygon)selected;
		if ((pol != null) && pol.contains(evt.getX(), evt.getY()))
			result = new CarpentryPoint(
				evt.getX() * pol._sysToUsrScale,
				evt.getY() * pol._sysToUsrScale,
				pol._sysToUsrScale);
	}
	return result;
}


@Override
public final void
mouseDragged(MouseEvent evt) {
	if (pressPoint != null) {
		final var newDragPoint = pointAt(evt);
		// Drags under 100 frame units from the press, or outside the polygon, leave no preview. At
		// scale 5 the first case is anything under 20 pixels.
		if ((newDragPoint != null) && (newDragPoint.distanceTo(pressPoint) < 100))
			dragPoint = null;
		else
			dragPoint = newDragPoint;
		setRedraw(false);
	}
}


@Override
public final void
mouseReleased(MouseEvent evt) {
	// A double click on a polygon selects its outer frame instead of what lies under the pointer.
	Paintable newSelection = null;
	if ((evt.getClickCount() == 2)
	&&  (selected instanceof CarpentryPolygon)) {
		newSelection = ((CarpentryPolygon)selected).getOuterFrame();
	}
	// dragPoint can only be non-null when a polygon was selected at press time, so the cast holds.
	// A successful split selects the new splitter line, and the release then ends without any
	// further selection.
	if (dragPoint != null) {
		final var okSplit = ((CarpentryPolygon)selected)
			.splitAlong(pressPoint, dragPoint);
		pressPoint = null;
		dragPoint = null;
		if (okSplit) {
			selectElement(((CarpentryPolygon)selected)._splitterLine);
		}
		setRedraw(true);
		return;
	}

	Paintable tmp = newSelection;
	// findAt gets raw panel pixels here, unlike the scaled coordinates used for new edges below.
	if (tmp == null)
		tmp = prjElem._rootFrame.findAt(evt.getX(), evt.getY());
	setSelection(tmp, true);
	// Once the frame is closed, a release never adds geometry.
	if (prjElem.isFrameClosed()) {
		setRedraw(true);
		return;
	}

	// On an open frame, a click on nothing appends an edge at the click point in frame units,
	// using the project's frame profile, and selects the new element.
	if (tmp == null)
		try {
			tmp = prjElem._rootFrame.addEdgeWithProfile(
					evt.getX() * prjElem._rootFrame._sysToUsrScale,
					evt.getY() * prjElem._rootFrame._sysToUsrScale,
					1, prjElem._frameProfile, 0.0d, false);
			selectElement(tmp);
		} catch(Exception err) {
			err.printStackTrace();
		}

	setRedraw(true);
} // mouseReleased()


@Override public final void mouseClicked(MouseEvent mevt) {}
@Override public final void mouseExited(MouseEvent mevt) {}
@Override public final void mouseEntered(MouseEvent mevt) {}

@Override public final void keyReleased(KeyEvent  kevt) {}
@Override public final void keyTyped	(KeyEvent  kevt) {}


@Override
public final void
keyPressed(KeyEvent kevt) {
	final var keyCode = kevt.getKeyCode();

	// Z lowers and M raises the scale; computeSize divides by the scale, so Z enlarges the
	// drawing. R reloads without default profiles and keeps no selection.
	if (keyCode == KeyEvent.VK_DELETE) // 127 = 0x7f
		deleteSelected();
	else if (keyCode == KeyEvent.VK_H)
		splitPolygon(SplitType.Horizontal);
	else if (keyCode == KeyEvent.VK_V)
		splitPolygon(SplitType.Vertical);
	else if (keyCode == KeyEvent.VK_2)  // two wings
		splitPolygon(SplitType.TwoWings);
	else if (keyCode == KeyEvent.VK_Z)
		zoom(-0.5);
	else if (keyCode == KeyEvent.VK_M)
		zoom(+0.5);

	else if (keyCode == KeyEvent.VK_T) // select parent Splitter
		selectParentSplitter();
	else if (keyCode == KeyEvent.VK_P) // select parent Polygon
		selectParentPolygon();
	else if (keyCode == KeyEvent.VK_R) // Reload
		reloadAt(false, null);

	else if (keyCode == KeyEvent.VK_ESCAPE)
		clearSelection();

	else if (keyCode == KeyEvent.VK_ENTER)
		closeFrame();
	else if (keyCode == KeyEvent.VK_W)
		swingFrame();
}


public final void
zoom(double delta) {
	// Keeps the scale within 2 to 15. At 2.5, Z gives 2.0, which is accepted; at 2.0, Z would give
	// 1.5 and is ignored. The value is handed to the controller rather than applied here.
	if (prjElem.getScale() + delta > 15)
		return;
	if (prjElem.getScale() + delta < +2)
		return;
	drawingController.setScale(prjElem.getScale() + delta);
}


public final void
rescale(double s) {
	// After the frame is rescaled and the panel resized, the old buffer is released through
	// finalize, and needsInit makes the next paint build one at the new size.
	prjElem._rootFrame.setScale(s);
	computeSize();
	this.setSize(panelSize);
	this.setPreferredSize(panelSize);

	this.needsInit = true;
	this.finalize();
	this.setRedraw(true);
} // rescale()


public final void
deleteSelected() {
	// On an open frame, Delete undoes the last point and selects the new last one; a message is
	// shown when no point is left to remove.
	if (prjElem.isFrameClosed() == false) {
		final var done = prjElem._rootFrame.removeLastPoint();
		if (!done) {
			JOptionPane.showMessageDialog(this,
				"There are no more nodes in the drawing!",
				"Invalid operation", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		final var newLast = prjElem._rootFrame.getLastPoint();
		this.setSelection(newLast, true);
		setRedraw(true);
		return;
	}
	// On a closed frame, a selected splitter line is removed, or a selected polygon loses its
	// split; any other selection is left unchanged.
	if (selected instanceof CarpentrySplitterLine) {
		prjElem._rootFrame.removeSplitterLine((CarpentrySplitterLine)selected);

		this.setSelection(null, true);
		setRedraw(true);
	} else if (selected instanceof CarpentryPolygon) {
		((CarpentryPolygon)selected).clearSplit();

		this.setSelection(null, true);
		setRedraw(true);
	}
} // deleteSelected()


public final void
closeFrame() {
	// The selection is cleared first so no highlight is drawn during the immediate paint below. On
	// success the project is marked closed, and the frame is moved by its minimum coordinates less
	// the padding.
	try {
		this.setSelection(null, true);
		final var done = prjElem._rootFrame.closeEdgeWithProfile(
				prjElem._rootFrame._prjElem._frameProfile, 0.0d, false);
		if (done) {
			final var g = this.getGraphics();
			paintComponent(g);
			if (g != null)
				g.dispose();
			prjElem.markFrameClosed();
			prjElem._rootFrame.moveBy(
				prjElem._rootFrame.getMinX() - CarpentryDrawPanel.padX,
				prjElem._rootFrame.getMinY() - CarpentryDrawPanel.padY);
			setRedraw(true);
		}
	} catch(Exception err) {
		// On failure the drawing is repainted and an error is shown. The return skips the final
		// controller report, so the frame stays open.
		LogWriter.printLog(1, "closeFrame failed!", err);
		final var g = this.getGraphics();
		paintComponent(g);
		if (g != null)
			g.dispose();
		setRedraw(true);
		JOptionPane.showMessageDialog(this, PTMessages.getString("OpFailed"),
				PTMessages.getString("Err"), JOptionPane.ERROR_MESSAGE);
		return;
	}
	drawingController.drawElement(prjElem, null, prjElem.isFrameClosed());
}


public final void
selectPrevious() {
	// Works only on an open frame. It steps back through _barList and stays on the first bar; when
	// no bar is selected, it picks the last one.
	if (prjElem.isFrameClosed() == false) {
		if (selected instanceof BasicCarpentryBar) {
			int n = prjElem._rootFrame._barList.indexOf(selected);
			if (n > 0)
				n--;
			final var newSelection = (Paintable) prjElem._rootFrame._barList.get(n);
			this.setSelection(newSelection, true);
		} else if (!prjElem._rootFrame._barList.isEmpty()) {
			final var last = (Paintable) prjElem._rootFrame._barList.getLast();
			this.setSelection(last, true);
		}
		this.setRedraw(true);
	}
}


public final void
selectParentSplitter() {
	// Walks from the selected polygon itself up through _parentPoly, and selects the first
	// splitter line it finds. If none is found, the selection is unchanged.
	if (selected instanceof CarpentryPolygon) {
		var pol = (CarpentryPolygon) selected;
		outer:
		while (pol != null) {
			if (pol._splitterLine != null) {
				var newSpl = pol._splitterLine;
				this.setSelection(newSpl, true);
				this.setRedraw(true);
				break outer;
			}
			pol = pol._parentPoly;
		}
	}
}


public final void
selectParentPolygon() {
	if (selected instanceof CarpentryPolygon) {
		var pol = (CarpentryPolygon) selected;
		// No explicit redraw is needed, because setSelection already flags one.
		final var up = pol.getEnclosingFrame();
		this.setSelection(up, true);
	}
}


// ----	various utility dialogs


public final void
showEqualSplitDialog() {
	// Asks for a direction (horizontal by default) and a number of pieces (3 by default). Nothing
	// happens unless OK is pressed with 2 or more pieces.
	final var pnl = new JPanel(new GridLayout(4, 1, 5, 0));
	pnl.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(PTMessages.getString("EqSplitTitle")),
		BorderFactory.createEmptyBorder(5, 5, 5, 5) ));

	final var hradio = new JRadioButton(PTMessages.getString("Horiz"));
	hradio.setSelected(true);
	final var vradio = new JRadioButton(PTMessages.getString("Vert"));
	final var bGroup = new ButtonGroup();
	bGroup.add(hradio);
	bGroup.add(vradio);
	pnl.add(hradio);
	pnl.add(vradio);
	pnl.add(new JLabel(""));

	final var tmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
	final var tmpFld = new PosIntegerTextField("3", 2, 2);
	tmpPnl.add(new JLabel(PTMessages.getString("pieces")));
	tmpPnl.add(tmpFld);
	pnl.add(tmpPnl);

	final var msg    = new Object[]{ pnl };
	final var optPnl = new JOptionPane(msg, JOptionPane.QUESTION_MESSAGE,
						JOptionPane.OK_CANCEL_OPTION, IconFactory.getLogoIcon());
	final var dlg    = optPnl.createDialog(this, PTMessages.getString("EqSplitTitle"));
	dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	dlg.setVisible(true);

	final var out = (Integer) optPnl.getValue();
	if ((out != null) && (out.intValue() == JOptionPane.OK_OPTION)) {
		final var num = tmpFld.getIntValue();
		if (num >= 2) {
			if (hradio.isSelected())
				splitEqually(SplitType.Horizontal, num);
			else
				splitEqually(SplitType.Vertical, num);
		}
	}
} // showEqualSplitDialog()


private void
splitEqually(SplitType st, int n) {
	// Makes n-1 cuts, each splitting one piece off the current polygon and continuing on its
	// second half. Split types that the polygon refuses for a custom split end the call silently.
	if ((selected == null) || !(selected instanceof CarpentryPolygon))
		return;
	var pol = (CarpentryPolygon) selected;
	if (pol.allowsSplit(SplitType.Custom) == false)
		return;

	// A horizontal split is measured along the south and north bars, a vertical one along the east
	// and west bars.
	var b1 = pol._southBar;
	var b2 = pol._northBar;
	if (st == SplitType.Vertical) {
		b1 = pol._eastBar;
		b2 = pol._westBar;
	}

	// In sliding projects, a split inside a top-level frame is refused when its direction differs
	// from the parent polygon's split.
	if (pol._prjElem.isSliding()
	&&  (pol.getEnclosingFrame()._parentPoly == null)
	&&  (pol._parentPoly != null)
	&&  (pol._parentPoly._splitType != st)
	){
		JOptionPane.showMessageDialog(this,
				PTMessages.getString("OpFailed"),
				PTMessages.getString("Err"), JOptionPane.ERROR_MESSAGE);
		return;
	}

	final var mullLen = ProfileTmpl.getWidth(prjElem._tProfile, FrameType.Wnd, ProfileType.T);
	// Target inner length of each piece is (inner length minus n-1 mullion widths) / n. For
	// example, inner 1000, mullion 60 and n = 3 give (1000 - 120) / 3 ≈ 293.3.
	final var expLen1 = (b1.getInnerLength() - ((n-1) * mullLen)) / n;
	final var expLen2 = (b2.getInnerLength() - ((n-1) * mullLen)) / n;
	// The first cut positions guess the outer bar length divided by n; the loop below corrects
	// them.
	var spLen1 = (int) Math.round(b1.getLength() / n);
	var spLen2 = (int) Math.round(b2.getLength() / n);

	for (var i = 0; i < (n-1); i++) {
		try	{
			final var ok = pol.splitAt(spLen1, spLen2, st);
			if (ok == false) {
				JOptionPane.showMessageDialog(this,
						PTMessages.getString("InvalidDim"),
						PTMessages.getString("Err"), JOptionPane.ERROR_MESSAGE);
				return;
			}
		} catch(Exception err) {
			err.printStackTrace();
			JOptionPane.showMessageDialog(this,
					PTMessages.getString("OpFailed"),
					PTMessages.getString("Err"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		final var south = pol._splitPoly1._southBar;
		final var north = pol._splitPoly1._northBar;
		final var side1 = (st == SplitType.Vertical) ? pol._splitPoly1._eastBar : south;
		final var side2 = (st == SplitType.Vertical) ? pol._splitPoly1._westBar : north;

		// retry the same piece with corrected lengths until it is within tolerance
		final var err1 = expLen1 - side1.getInnerLength();
		final var err2 = expLen2 - side2.getInnerLength();
		// An error above 1 unit is added to the cut position and i-- repeats the same cut. The
		// compound += truncates to int, so an error of 3.3 moves a position of 333 to 336.
		final var maxAdmissibleErr = 1;
		if ((Math.abs(err1) > maxAdmissibleErr) || (Math.abs(err2) > maxAdmissibleErr)) {
			spLen1 += err1;
			spLen2 += err2;
			i--;
		} else {
			// An accepted piece is kept, and the next cut works on the remaining half.
			pol = pol._splitPoly2;
		}
	}

	setSelection(pol._splitterLine, true);
	setRedraw(true);
}


public final void
splitPolygon(SplitType st) {
	if ((selected == null) || !(selected instanceof CarpentryPolygon))
		return;
	final var pol = (CarpentryPolygon) selected;

	// allowsSplit rejects the type before anything changes. A refused type, a false result or an
	// exception from splitAt each show the same failure message.
	final var okInstance = pol.allowsSplit(st);
	if (!okInstance) {
		JOptionPane.showMessageDialog(this, // parent
		PTMessages.getString("OpFailed"),
		PTMessages.getString("Err"),
		JOptionPane.ERROR_MESSAGE);
		return;
	}

	try	{
		final var ok = pol.splitAt(-1, -1, st);
		if (ok == false) {
			JOptionPane.showMessageDialog(this, // parent
			PTMessages.getString("OpFailed"),
			PTMessages.getString("Err"),
			JOptionPane.ERROR_MESSAGE);
			return;
		}
	} catch (Exception err) {
		err.printStackTrace();
		JOptionPane.showMessageDialog(this, // parent
		PTMessages.getString("OpFailed"),
		PTMessages.getString("Err"),
		JOptionPane.ERROR_MESSAGE);
		return;
	}
	setSelection(pol._splitterLine, true);
	setRedraw(true);
}


public final void
swingFrame() {
	// Only a free leaf polygon gets a mobile frame. It opens to the right and uses the project's
	// window profile.
	if ((selected == null) || !(selected instanceof CarpentryPolygon))
		return;
	if (!((CarpentryPolygon)selected).isFreeLeaf())
		return;
	try {
		final var pol = (CarpentryPolygon) selected;
		var swg = SwingType.TurnOnly;
		// Sliding projects use horizontal sliding, or vertical sliding when the parent polygon is
		// split vertically; all others use turn-only.
		if (prjElem.isSliding()) {
			swg = SwingType.HorizSliding;
			if (pol._parentPoly != null && pol._parentPoly.isVerticalSplit())
				swg = SwingType.VertSliding;
		}
		final var frameData = new FrameData(FrameType.Wnd, swg, OpeningType.Right);
		pol.addMobileFrame(frameData, 0.0d, prjElem._wndProfile);
	} catch (Exception err) {
		err.printStackTrace();
	}

	// Runs even if adding failed, and selects whatever getMobileFrame returns.
	final var mobileFrame = ((CarpentryPolygon)selected).getMobileFrame();
	this.setSelection(mobileFrame, true);
	this.setRedraw(selected != null);
}


/***		*** *** *** *** *** *** *** *** *** *** *** *** *** *** ***
					other Methods
***		*** *** *** *** *** *** *** *** *** *** *** *** *** *** ***/
public final void
saveImage(String filename, boolean borders, ColorPalette pal) {
	// Renders the frame into a fresh image rather than the panel buffer, after clearing the
	// selection. With borders, a 30-pixel margin is added and splits are drawn with their flag
	// set, along with descriptions and labels. The file gets a .bmp suffix.
	this.setSelection(null, true);

	final var vborder = borders ? 30 : 0;
	final var image = new BufferedImage(panelSize.width  + vborder,
						              panelSize.height + vborder, BufferedImage.TYPE_4BYTE_ABGR_PRE);
	final var cg = (Graphics2D) image.getGraphics();
	cg.setBackground(Color.WHITE);
	cg.clearRect(0, 0, panelSize.width + vborder, panelSize.height + vborder);
	this.prjElem._rootFrame.paint(cg, pal, prjElem._color);
	if (borders) {
		this.prjElem._rootFrame.drawSplits(cg, pal, prjElem._color, true);
		cg.setColor(Color.BLACK);
		this.prjElem._rootFrame.assignDescriptions();
		this.prjElem._rootFrame.drawLabel(cg);
	}
	if (selected != null)
		selected.paint(cg, pal, prjElem._color);

	ImgToolkit.saveAsBmp(image, filename + ".bmp");
	cg.dispose();
}


public final void
clearSelection() {
	this.setSelection(null, true);
	setRedraw(true);
}


// infrastructure updates


@Override
public final void finalize() {
	// Called directly by rescale: it disposes the buffer graphics and drops the buffer so that the
	// next paint creates new ones.
	try	{
		if (this.bufferGraphics != null) {
			this.bufferGraphics.dispose();
			this.bufferGraphics = null;
		}
		this.buffer = null;
		java.lang.System.gc();
	} catch (Throwable err) {
		err.printStackTrace();
		System.out.println(err);
	}
}


/**
 * Panel size in pixels from the last computeSize.
 */
public final int
getDrawWidth() { return (this.panelSize.width); }

public final int
getDrawHeight() { return (this.panelSize.height); }

@Override
public final java.awt.Component
.BaselineResizeBehavior getBaselineResizeBehavior() {
	return java.awt.Component.BaselineResizeBehavior.CONSTANT_ASCENT;
}

@Override
public final int
getBaseline(int width, int height) {
return 0;
}


// ----	internals

private void
computeSize() {
	// A closed frame's size is (max coordinate + padding) / scale; maxX 1485, padX 15 and scale 5
	// give 300 pixels. An open frame gets a square whose side is the longest allowed pasted bar
	// divided by the scale.
	if (prjElem.isFrameClosed()) {
		final var wp = (int)((prjElem._rootFrame.getMaxX() + padX) / prjElem.getScale());
		final var hp = (int)((prjElem._rootFrame.getMaxY() + padY) / prjElem.getScale());
		this.panelSize = new Dimension(wp, hp);
	} else {
		final var len = (int)(prjElem._appLogic.carpentrySettings.getMaxPastedBarLen() / prjElem.getScale());
		this.panelSize = new Dimension(len, len);
	}
}


} // *** *** *** *** *** *** *** *** *** CarpentryDrawPanel *** *** *** *** *** *** *** *** ***
