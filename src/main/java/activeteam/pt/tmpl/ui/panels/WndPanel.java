/*
 * Template panel for window-like templates, whose type is given to the constructor and passed on
 * to the materials panel. A label column and a control column show range, an optional color row,
 * frame type, and the swing and opening types side by side, above an options panel. applyDatabase
 * fills the range box with fittings materials and the color box with colors. setTemplate maps the
 * template's frame, swing and opening types to box indexes, and the listeners map the indexes
 * back.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.common.materials.MaterialsPanel;
import activeteam.pt.core.MaterialType;
import activeteam.pt.core.TmplType;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.pt.tmpl.core.WndTmpl;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class WndPanel extends CommonTmplPanel {
	WndTmpl wndTmpl;
	JComboBox frameTypeBox;
	JComboBox swingTypeBox;
	JComboBox openingTypeBox;
	/**
	 * Receives this panel's template and edit state.
	 */
	private OptionsPanel optionsPanel;

	public WndPanel(final TmplType tmplType) {
		super();
		wndTmpl = null;
		frameTypeBox = new JComboBox();
		swingTypeBox = new JComboBox();
		openingTypeBox = new JComboBox();
		optionsPanel = new OptionsPanel();
		
		// Only the Wnd type has a color row: Wnd gives four grid rows, and any other type gives
		// three.
		int linesNum = (tmplType == TmplType.Wnd) ? 4 : 3;

		JPanel rightUpPanel = new JPanel(new BorderLayout());
		rightUpPanel.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));

		JPanel leftUpPanel = new JPanel(new GridLayout(linesNum, 1, 2, 2));
		leftUpPanel.add(new JLabel(PTMessages.getString("Range")));
		if (tmplType == TmplType.Wnd) {
			leftUpPanel.add(new JLabel(PTMessages.getString("Color")));
		}
		leftUpPanel.add(new JLabel(PTMessages.getString("FrameType")));
		leftUpPanel.add(new JLabel(PTMessages.getString("SwingingType")));

		JPanel panel2 = new JPanel(new GridLayout(linesNum, 2, 2, 2));
		panel2.add(rangeBox);
		// Each control row pads its second column with an empty label, keeping the grid at two
		// columns.
		panel2.add(new JLabel(""));

		if (tmplType == TmplType.Wnd) {
			panel2.add(colorBox);
			panel2.add(new JLabel(""));
		}

		frameTypeBox.setEnabled(false);
		frameTypeBox.addItem(PTMessages.getString("Wnd"));
		frameTypeBox.addItem(PTMessages.getString("Door"));
		frameTypeBox.addItem(PTMessages.getString("IntDoor"));
		frameTypeBox.addItem(PTMessages.getString("BalconyDoor"));
		frameTypeBox.addActionListener(new WndFrameTypeListener(this));
		panel2.add(frameTypeBox);
		panel2.add(new JLabel(""));

		swingTypeBox.setEnabled(false);
		// Seven items in SwingType value order; the selected index is the value.
		swingTypeBox.addItem(PTMessages.getString("NoLever"));
		swingTypeBox.addItem(PTMessages.getString("TurnOnly"));
		swingTypeBox.addItem(PTMessages.getString("TiltAndTurn"));
		swingTypeBox.addItem(PTMessages.getString("Up"));
		swingTypeBox.addItem(PTMessages.getString("Down"));
		swingTypeBox.addItem(PTMessages.getString("HorizSliding"));
		swingTypeBox.addItem(PTMessages.getString("VertSliding"));
		swingTypeBox.addActionListener(new SwingTypeListener(this));

		openingTypeBox.setEnabled(false);
		// The leading any item shifts every opening type by one: OpeningTypeListener subtracts one
		// and setTemplate adds one.
		openingTypeBox.addItem(PTMessages.getString("any"));
		openingTypeBox.addItem(PTMessages.getString("toLeft"));
		openingTypeBox.addItem(PTMessages.getString("toRight"));
		openingTypeBox.addActionListener(new OpeningTypeListener(this));

		// The last row holds the swing and opening boxes side by side, with no padding label.
		panel2.add(swingTypeBox);
		panel2.add(openingTypeBox);

		rightUpPanel.add(leftUpPanel, BorderLayout.WEST);
		rightUpPanel.add(panel2, BorderLayout.EAST);
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(rightUpPanel, BorderLayout.WEST);
		panel.add(optionsPanel, BorderLayout.SOUTH);

		mainPanel.add(panel, BorderLayout.WEST);

		materialsPanel = new MaterialsPanel(tmplType, true);

		add(mainPanel, BorderLayout.NORTH);
		add(materialsPanel, BorderLayout.CENTER);
	}

	@Override
	public final void applyDatabase(final DbSession2 db) {
		super.applyDatabase(db);
		MaterialComboBoxes.fillComboBox(rangeBox, db.getMaterials(MaterialType.Fittings));
		// The color box is filled for every type, even when it has no row in the layout.
		MaterialComboBoxes.fillComboBox(colorBox, db.getColors());
	}

	@Override
	public final void setTemplate(final StructureTmpl tmpl) {
		super.setTemplate(tmpl);
		optionsPanel.setTemplate(tmpl);
		// The cast requires a WndTmpl or null.
		wndTmpl = (WndTmpl) tmpl;

		if (wndTmpl != null) {
			// Types
			frameTypeBox.setSelectedIndex(wndTmpl._frameType.value());
			swingTypeBox.setSelectedIndex(wndTmpl._swingType.value());
			// An opening type value of -1 selects index 0, any, and a value of 1 selects index 2,
			// toRight.
			openingTypeBox.setSelectedIndex(wndTmpl._openingType.value() + 1);
		}
	}

	@Override
	public final void setEditable(final boolean editable) {
		super.setEditable(editable);
		frameTypeBox.setEnabled(canEdit());
		swingTypeBox.setEnabled(canEdit());
		openingTypeBox.setEnabled(canEdit());
		optionsPanel.setEditable(canEdit());
	}
}
