/*
 * Each offset row is driven by a checkbox: checked means a user-set distance is shown and
 * editable, unchecked means the field holds -1 and its row is hidden. `showSplitterLine` stores
 * the line and sets the checkboxes from its auto flags. Every later action rewrites one or both
 * fields. It then sends both field values to the parent polygon's `adjustSplit` and reselects the
 * parent's splitter line, with an error dialog if the adjustment was refused. `showSplitterLine`
 * must run before any action, since `actionPerformed` dereferences the stored line.
 */
package activeteam.pt.drawing.carpentry;

import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.CarpentrySplitterLine;
import activeteam.ui.IntegerTextField;
import activeteam.ui.UIToolkit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Property panel of a splitter line: shows its bar and length and
 * lets the user edit the two offsets of the split.
 */
public final class SplitterLinePanel extends JPanel
                                     implements ActionListener {
	/**
	 * Null until `showSplitterLine` is called; `actionPerformed` reads its parent polygon and
	 * distances without a null check.
	 */
	private CarpentrySplitterLine splitterLine = null;
	
	private JLabel lengthLabel = new JLabel();
	private JLabel barLabel = new JLabel();

	private JPanel offset1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private JCheckBox offset1Check = new JCheckBox(PTMessages.getString("Offset1"));
	private IntegerTextField offset1Field = new IntegerTextField("0", 5, 5);
	private JButton offset1SetBtn = UIToolkit.createSetBtn();
	private JButton offset1PlusBtn = new JButton(IconFactory.getPlusIcon());
	private JButton offset1MinusBtn = new JButton(IconFactory.getMinusIcon());

	private JPanel offset2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private JCheckBox offset2Check = new JCheckBox(PTMessages.getString("Offset2"));
	private IntegerTextField offset2Field = new IntegerTextField("0", 5, 5);
	private JButton offset2SetBtn = UIToolkit.createSetBtn();
	private JButton offset2PlusBtn = new JButton(IconFactory.getPlusIcon());
	private JButton offset2MinusBtn = new JButton(IconFactory.getMinusIcon());
	
	private JButton autoSplitBtn = null;
	/**
	 * Toggled on every auto-split press, so successive presses alternate between two outcomes (see
	 * `actionPerformed`).
	 */
	private boolean autoSplitState = true;

	public SplitterLinePanel() {
		super(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.setBackground(Color.WHITE);
		
		JPanel dataPanel = new JPanel(new BorderLayout());
		dataPanel.setBorder(BorderFactory.createCompoundBorder(
				  BorderFactory.createTitledBorder(PTMessages.getString("SplitterData")),
				  BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		dataPanel.setBackground(Color.WHITE);
		
		// The grid fills row by row: bar and length with the auto-split button, then the offset-2
		// row, then the offset-1 row.
		JPanel dataSubPanel = new JPanel(new GridLayout(3, 2, 5, 0));
		dataSubPanel.setBackground(Color.WHITE);
		dataPanel.add(dataSubPanel, BorderLayout.WEST);
		this.add(dataPanel, BorderLayout.NORTH);

		autoSplitBtn = new JButton(PTMessages.getString("AutoSplit"));
		autoSplitBtn.addActionListener(this);

		offset1Check.setBackground(Color.WHITE);
		offset1Check.addActionListener(this);
		offset2Check.setBackground(Color.WHITE);
		offset2Check.addActionListener(this);
		
		offset1SetBtn.setMargin(new Insets(0, 0, 0, 0));
		offset1SetBtn.setPreferredSize(new Dimension(22, 19));
		offset1SetBtn.setToolTipText(PTMessages.getString("Set"));
		offset1SetBtn.addActionListener(this);

		offset2SetBtn.setMargin(new Insets(0, 0, 0, 0));
		offset2SetBtn.setPreferredSize(new Dimension(22, 19));
		offset2SetBtn.setToolTipText(PTMessages.getString("Set"));
		offset2SetBtn.addActionListener(this);
		
		offset1Field.setToolTipText(PTMessages.getString("PressEnter"));
		offset1Field.addActionListener(this);

		offset2Field.setToolTipText(PTMessages.getString("PressEnter"));
		offset2Field.addActionListener(this);

		offset1PlusBtn.setPreferredSize(new Dimension(22, 19));
		offset1PlusBtn.addActionListener(this);
		offset2PlusBtn.setPreferredSize(new Dimension(22, 19));
		offset2PlusBtn.addActionListener(this);
		
		offset1MinusBtn.setPreferredSize(new Dimension(22, 19));
		offset1MinusBtn.addActionListener(this);
		offset2MinusBtn.setPreferredSize(new Dimension(22, 19));
		offset2MinusBtn.addActionListener(this);
		
		offset1Panel.setBackground(Color.WHITE);
		offset1Panel.add(offset1Field);
		offset1Panel.add(offset1SetBtn);
		offset1Panel.add(offset1PlusBtn);
		offset1Panel.add(offset1MinusBtn);
		
		offset2Panel.setBackground(Color.WHITE);
		offset2Panel.add(offset2Field);
		offset2Panel.add(offset2SetBtn);
		offset2Panel.add(offset2PlusBtn);
		offset2Panel.add(offset2MinusBtn);
		
		JPanel barPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		barPanel.setBackground(Color.WHITE);
		barPanel.add(barLabel);
		barPanel.add(lengthLabel);
		dataSubPanel.add(barPanel);
		
		JPanel autoSplitPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		autoSplitPanel.setBackground(Color.WHITE);
		autoSplitPanel.add(autoSplitBtn);
		dataSubPanel.add(autoSplitPanel);
		
		dataSubPanel.add(offset2Check);
		dataSubPanel.add(offset2Panel);
		
		dataSubPanel.add(offset1Check);
		dataSubPanel.add(offset1Panel);
	}

	public final void showSplitterLine(CarpentrySplitterLine theSplitterLine) {
		splitterLine = theSplitterLine;
		// A single space stands in when the line has no bar template.
		barLabel.setText((splitterLine._barTmpl == null ? " " : splitterLine._barTmpl.toString()));
		// Length is rounded to whole units before the localized unit text is appended; for
		// example, 1234.6 shows as "1235".
		lengthLabel.setText( "" + Math.round(splitterLine.getLength()) + PTMessages.getString("mm") );

		// A checkbox is ticked when the matching offset is not automatic.
		offset1Check.setSelected(!splitterLine._isAutoRelDist1);
		offset2Check.setSelected(!splitterLine._isAutoRelDist2);
		// Each checkbox is enabled only while the other is ticked. With only offset 1 user-set,
		// offset 1 cannot be unticked, but offset 2 can be ticked. With both automatic, both are
		// disabled. These states are set only here, not in `actionPerformed`.
		offset1Check.setEnabled(offset2Check.isSelected());
		offset2Check.setEnabled(offset1Check.isSelected());

		if (offset1Check.isSelected()) {
			offset1Field.setText("" + Math.round(splitterLine.getActualRelUsrDist1()));
		} else {
			// -1 is written whenever an offset is automatic; it reaches `adjustSplit` through
			// `getIntValue` like any other value.
			offset1Field.setText("-1");
		}
		
		if (offset2Check.isSelected()) {
			offset2Field.setText("" + Math.round(splitterLine.getActualRelUsrDist2()));
		} else {
			offset2Field.setText("-1");
		}
		
		// Automatic offsets hide their whole row (field, Set, plus and minus).
		offset1Panel.setVisible(offset1Check.isSelected());
		offset2Panel.setVisible(offset2Check.isSelected());
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == autoSplitBtn) {
			// Trace: on the first press the state is true, so both fields get -1 and the state
			// flips to false. On the next press the state is first replaced by the negation of
			// `isSplitBetweenNorthSouth`. If that split is north-south, offset 2 gets the rounded
			// split offset when it is positive, and the state ends true. Otherwise both fields
			// stay -1 and the state ends false.
			if (!autoSplitState) {
				autoSplitState = !splitterLine._parentPoly.isSplitBetweenNorthSouth();
			}
			offset1Field.setText("-1");
			offset2Field.setText("-1");
			double dist = 0.0;
			// `dist` is assigned inside the condition, so `getSplitOffset` is called only when the
			// state is false.
			if (!autoSplitState && (dist = splitterLine._parentPoly.getSplitOffset()) > 0) {
				offset2Field.setText("" + Math.round(dist));
			}
			autoSplitState = !autoSplitState;
		} else 
		if (evt.getSource() == offset1Check) {
			if (offset1Check.isSelected()) {
				offset1Field.setText("" + Math.round(splitterLine.getActualRelUsrDist1()));
			} else {
				offset1Field.setText("-1");
			}
		    
		} else
		if (evt.getSource() == offset2Check) {
			if (offset2Check.isSelected()) {
				offset2Field.setText("" + Math.round(splitterLine.getActualRelUsrDist2()));
			} else {
				offset2Field.setText("-1");
			}
		} else
		if (evt.getSource() == offset1PlusBtn) {
			// Plus and minus step from the line's actual distance, not from the field text. For
			// example, an actual 100.4 gives 101 on plus and 99 on minus.
			offset1Field.setText("" + Math.round(splitterLine.getActualRelUsrDist1() + 1) );
		} else
		if (evt.getSource() == offset2PlusBtn) {
			offset2Field.setText("" + Math.round(splitterLine.getActualRelUsrDist2() + 1) );
		} else
		if (evt.getSource() == offset1MinusBtn) {
			offset1Field.setText("" + Math.round(splitterLine.getActualRelUsrDist1() - 1) );
		} else
		if (evt.getSource() == offset2MinusBtn) {
			offset2Field.setText("" + Math.round(splitterLine.getActualRelUsrDist2() - 1) );
		}
			
		// An unticked offset 2 is forced back to -1 except on an auto-split press, so the split
		// offset written above survives; offset 1 has no such exception.
		if (!offset2Check.isSelected() && evt.getSource() != autoSplitBtn) {
			offset2Field.setText("-1");
		}
		if (!offset1Check.isSelected()) {
			offset1Field.setText("-1");
		}
		
		CarpentryPolygon parentPoly = splitterLine._parentPoly;
		
		// Both fields are sent on every action, including checkbox toggles, so any action can
		// trigger a re-split.
		boolean result = parentPoly.adjustSplit(offset1Field.getIntValue(), offset2Field.getIntValue());
		// Reselection runs whether or not `adjustSplit` succeeded, and before the error dialog
		// appears.
		parentPoly._prjElem._uiPanel.selectElement(parentPoly._splitterLine);
		
		if (!result) {
			JOptionPane.showMessageDialog(this,
					                      PTMessages.getString("InvalidDim"),
					                      PTMessages.getString("OpFailed"),
					                      JOptionPane.ERROR_MESSAGE);
		}
	}

}
