/*
 * Shows one property editor at a time, chosen by the type and state of the selected drawing
 * element. `showElement` switches to the blank card first. It then tests the selection in a fixed
 * order: swinging polygon (sliding or not), beaded polygon, splitter line, editable bar, final
 * bar. It loads the first matching panel and shows its card. `setPrjElem` passes the project
 * element only to the bar editor; the other panels get their data through their load calls.
 */
package activeteam.pt.drawing.carpentry;

import activeteam.pt.drawing.core.BasicCarpentryBar;
import activeteam.pt.drawing.core.CarpentryBar;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.CarpentrySplitterLine;
import activeteam.pt.drawing.core.Paintable;
import activeteam.pt.prj.core.CarpentryPrjElem;

import java.awt.CardLayout;

import javax.swing.JPanel;

public final class PropertyCardPanel extends JPanel {
	private CardLayout cardLayout = new CardLayout();
	private GlassBeadPanel fixedFramePanel = new GlassBeadPanel(true);
	private SplitterLinePanel tLinePanel = new SplitterLinePanel();
	private CarpentryBarPanel barPanel = new CarpentryBarPanel();
	private BarPropsPanel finalBarPanel = new BarPropsPanel();
	private WndPropsPanel mobileFramePanel = new WndPropsPanel();
	private WndPanel slidingMobileFramePanel = new WndPanel();
	
	public PropertyCardPanel() {
		this.setLayout(cardLayout);
		// The card names added here are the same strings that `showElement` passes to `show`, so
		// renaming one means renaming both.
		this.add("emptyPanel", new JPanel());
		this.add("barPanel", barPanel);
		this.add("finalBarPanel", finalBarPanel);
		this.add("tLinePanel", tLinePanel);
		this.add("fixedFramePanel", fixedFramePanel);
		this.add("mobileFramePanel", mobileFramePanel);
		this.add("slidingMobileFramePanel", slidingMobileFramePanel);
		cardLayout.show(this, "emptyPanel");
	}
	
	public final void setPrjElem(CarpentryPrjElem prjElem) {
		barPanel.setElement(prjElem);
	}

	public final void showElement(Paintable selected, boolean finalBar) {
		// Resetting to the blank card first means a null selection, an unmatched type, or a
		// splitter line in projection all end on the empty panel, not on a stale editor.
		cardLayout.show(this, "emptyPanel");
		
		if (selected != null) {
			// Order matters: a polygon whose frame data has swing goes to a mobile-frame panel
			// even if it also has a bead.
			if (selected instanceof CarpentryPolygon &&
				((CarpentryPolygon)selected)._frameData.hasSwing()) {
				CarpentryPolygon poly = (CarpentryPolygon)selected;
				if (poly._prjElem.isSliding()) {
					slidingMobileFramePanel.loadPolygon(poly);
					cardLayout.show(this, "slidingMobileFramePanel");
				} else {
					mobileFramePanel.loadPolygon(poly);
					cardLayout.show(this, "mobileFramePanel");
				}
			} else
			if (selected instanceof CarpentryPolygon && ((CarpentryPolygon)selected).hasBead()) {
				fixedFramePanel.loadPolygon((CarpentryPolygon)selected);
				cardLayout.show(this, "fixedFramePanel");
			} else
			if (selected instanceof CarpentrySplitterLine) {
				CarpentrySplitterLine splitterLine = (CarpentrySplitterLine)selected;
				if (!splitterLine.isInProjection()) {
					tLinePanel.showSplitterLine(splitterLine);
					cardLayout.show(this, "tLinePanel");
				}
			} else
			if (selected instanceof BasicCarpentryBar && !finalBar) {
				barPanel.loadBar((BasicCarpentryBar)selected);
				cardLayout.show(this, "barPanel");
			} else
			if (selected instanceof CarpentryBar) {
				finalBarPanel.setBar((CarpentryBar)selected);
				cardLayout.show(this, "finalBarPanel");
			}
		}
	}
}
