/*
 * A vertical toolbar of split, swing, delete, selection and zoom buttons that forwards each click
 * to the UI panel of the current project element. The constructor builds the buttons and leaves
 * every one disabled. `updateForElement` then enables only those that fit the selection, so the
 * bar stays inert until a selection is reported. `setPrjElem` must run before any enabled button
 * is clicked, because `actionPerformed` reads `prjElem` without a null check.
 */
package activeteam.pt.drawing.carpentry;

import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;
import activeteam.pt.core.SplitType;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.CarpentrySplitterLine;
import activeteam.pt.drawing.core.Paintable;
import activeteam.pt.prj.core.CarpentryPrjElem;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public final class SplitToolBar extends JToolBar
                                implements ActionListener {
      /**
       * Null until `setPrjElem` is called; every click handler goes through this field to reach
       * `_uiPanel` or `_rootFrame`.
       */
      private CarpentryPrjElem prjElem = null;
      private JButton horizontalSplitBtn = new JButton(IconFactory.getIconFromImgs("splitH.gif"));
      private JButton verticalSplitBtn = new JButton(IconFactory.getIconFromImgs("splitV.gif"));
      private JButton customSplitBtn = new JButton(IconFactory.getIconFromImgs("splitC.gif"));
      private JButton twoWingsSplitBtn = new JButton(IconFactory.getIconFromImgs("split2.gif"));
      private JButton mobileFrameBtn = new JButton(IconFactory.getIconFromImgs("mobile.gif"));
      private JButton deleteBtn = new JButton(IconFactory.getDelIcon());
      private JButton selectParentBtn = new JButton(IconFactory.getIconFromImgs("selParent.gif"));
      private JButton selectSplitterBtn = new JButton(IconFactory.getIconFromImgs("selSplitter.gif"));

     private JButton zoomInBtn = new JButton(IconFactory.getPlusIcon());
     private JButton zoomOutBtn = new JButton(IconFactory.getMinusIcon());
     private JButton resetZoomBtn = new JButton(IconFactory.getIconFromImgs("reset.gif"));
     
     public SplitToolBar() {
    	 // `VERTICAL` is the `SwingConstants` value inherited by `JToolBar`, so the buttons stack
    	 // top to bottom in the order they are added.
    	 super(VERTICAL);
    	 
    	 this.setRollover(true);    	 
    	 mobileFrameBtn.setMargin(new Insets(2, 2, 2, 2));
    	 mobileFrameBtn.setToolTipText(PTMessages.getString("MobileFrame"));
    	 mobileFrameBtn.addActionListener(this);
    	 this.add(mobileFrameBtn);
    	 
    	 twoWingsSplitBtn.setMargin(new Insets(2, 2, 2, 2));
  twoWingsSplitBtn.setToolTipText(PTMessages.getString("TwoWings"));
    	 twoWingsSplitBtn.addActionListener(this);
    	 this.add(twoWingsSplitBtn);
    	 
    	 horizontalSplitBtn.setMargin(new Insets(2, 2, 2, 2));
  horizontalSplitBtn.setToolTipText(PTMessages.getString("HorizT"));
    	 horizontalSplitBtn.addActionListener(this);
    	 this.add(horizontalSplitBtn);

    	 verticalSplitBtn.setMargin(new Insets(2, 2, 2, 2));
  verticalSplitBtn.setToolTipText(PTMessages.getString("VertT"));
    	 verticalSplitBtn.addActionListener(this);
    	 this.add(verticalSplitBtn);

    	 customSplitBtn.setMargin(new Insets(2, 2, 2, 2));
  customSplitBtn.setToolTipText(PTMessages.getString("EqSplit"));
    	 customSplitBtn.addActionListener(this);
    	 this.add(customSplitBtn);

    	 // Separators of 22 by 5 pixels split the buttons into groups: create/split, delete,
    	 // selection, zoom.
    	 this.addSeparator(new Dimension(22, 5));
    	 
    	 // The delete button gets a 4-pixel margin where the others get 2.
    	 deleteBtn.setMargin( new Insets(4, 4, 4, 4) );
    	 deleteBtn.setToolTipText(PTMessages.getString("DelElem"));
    	 deleteBtn.addActionListener(this);
    	 this.add(deleteBtn);

    	 this.addSeparator(new Dimension(22, 5));
    	 
    	 selectSplitterBtn.setMargin(new Insets(2, 2, 2, 2));
  selectSplitterBtn.setToolTipText(PTMessages.getString("SelSplitter"));
    	 selectSplitterBtn.addActionListener(this);
    	 this.add(selectSplitterBtn);

    	 selectParentBtn.setMargin(new Insets(2, 2, 2, 2));
  selectParentBtn.setToolTipText(PTMessages.getString("SupportFrame"));
    	 selectParentBtn.addActionListener(this);
    	 this.add(selectParentBtn);

    	 this.addSeparator(new Dimension(22, 5));
    	 
    	 zoomInBtn.setMargin(new Insets(2, 2, 2, 2));
  zoomInBtn.setToolTipText(PTMessages.getString("ZoomIn"));
    	 zoomInBtn.addActionListener(this);
    	 this.add(zoomInBtn);

    	 zoomOutBtn.setMargin(new Insets(2, 2, 2, 2));
  zoomOutBtn.setToolTipText(PTMessages.getString("ZoomOut"));
    	 zoomOutBtn.addActionListener(this);
    	 this.add(zoomOutBtn);

    	 resetZoomBtn.setMargin(new Insets(2, 2, 2, 2));
  resetZoomBtn.setToolTipText(PTMessages.getString("ResetZoom"));
    	 resetZoomBtn.addActionListener(this);
    	 this.add(resetZoomBtn);

    	 // Start with every button off; nothing is usable until `updateForElement` reports a
    	 // selection.
    	 disableAll(false);
     }
     
     public final void setPrjElem(CarpentryPrjElem thePrjElem) {
    	 prjElem = thePrjElem;
     }
     
     public final void updateForElement(Paintable paintable) {
    	 // Resetting first means buttons from a previous selection never stay on; the three zoom
    	 // buttons are then enabled for any input, including null.
    	 disableAll(false);

    	 zoomInBtn.setEnabled(true);
    	 zoomOutBtn.setEnabled(true);
    	 resetZoomBtn.setEnabled(true);
    	 // For a polygon, each split button follows `allowsSplit` for its own `SplitType`, and the
    	 // mobile-frame button follows `isFreeLeaf`.
    	 if (paintable instanceof CarpentryPolygon) {
    		 CarpentryPolygon poly = (CarpentryPolygon)paintable;
    		 mobileFrameBtn.setEnabled(poly.isFreeLeaf());
    		 twoWingsSplitBtn.setEnabled(poly.allowsSplit(SplitType.TwoWings));
    		 horizontalSplitBtn.setEnabled(poly.allowsSplit(SplitType.Horizontal));
    		 verticalSplitBtn.setEnabled(poly.allowsSplit(SplitType.Vertical));
    		 customSplitBtn.setEnabled(poly.allowsSplit(SplitType.Custom));
    		 
    		 // Delete, select-splitter and select-parent are all tied to `isRootFixed`, so a root
    		 // fixed polygon can be split but not deleted or walked up from.
    		 deleteBtn.setEnabled(!poly.isRootFixed());
    		 
    		 selectSplitterBtn.setEnabled(!poly.isRootFixed());
    		 selectParentBtn.setEnabled(!poly.isRootFixed());
    	 } else
    	 if (paintable instanceof CarpentrySplitterLine) {
    		 deleteBtn.setEnabled(true);
    	 }
     }
     
     /**
      * Turns off all eleven buttons; the boolean argument is not read.
      */
     private void disableAll(boolean type) {
    	 horizontalSplitBtn.setEnabled(false);
    	 verticalSplitBtn.setEnabled(false);
    	 twoWingsSplitBtn.setEnabled(false);
    	 mobileFrameBtn.setEnabled(false);
    	 customSplitBtn.setEnabled(false);
		 deleteBtn.setEnabled(false);
		 selectSplitterBtn.setEnabled(false);
		 selectParentBtn.setEnabled(false);
		 zoomInBtn.setEnabled(false);
		 zoomOutBtn.setEnabled(false);
		 resetZoomBtn.setEnabled(false);
     }
     
     @Override
     public final void actionPerformed(ActionEvent evt) {
    	 // Buttons are matched by identity against the event source, so each button field must
    	 // keep the instance that was registered with this listener.
    	 Object src = evt.getSource();
    	 if (src == horizontalSplitBtn) {
    		 prjElem._uiPanel.splitPolygon(SplitType.Horizontal);
    	 } else if (src == verticalSplitBtn) {
    		 prjElem._uiPanel.splitPolygon(SplitType.Vertical);
    	 } else if (src == twoWingsSplitBtn) {
    		 prjElem._uiPanel.splitPolygon(SplitType.TwoWings);
    	 } else if (src == mobileFrameBtn) {
    		 prjElem._uiPanel.swingFrame();
    	 } else if (src == customSplitBtn) {
    		 prjElem._uiPanel.showEqualSplitDialog();
    	 } else if (src == deleteBtn) {
    		 prjElem._uiPanel.deleteSelected();
    	 } else if (src == selectSplitterBtn) {
    		 prjElem._uiPanel.selectParentSplitter();
    	 } else if (src == selectParentBtn) {
    		 prjElem._uiPanel.selectParentPolygon();
    	 } else if (src == zoomInBtn) {
    		 // Zoom-in passes a step of -0.5 and zoom-out +0.5; what the sign means is decided by
    		 // the UI panel's `zoom`.
    		 prjElem._uiPanel.zoom(-0.5);
    	 } else if (src == zoomOutBtn) {
    		 prjElem._uiPanel.zoom(0.5);
    	 } else if (src == resetZoomBtn) {
    		 // Reset writes a scale of 8.0 straight onto the root frame, then calls `zoom` with a
    		 // step of 0.0 so the panel is driven at that scale with no increment added.
    		 prjElem._rootFrame.setScale(8.0);
    		 prjElem._uiPanel.zoom(0.0);
    	 }
     }
}
