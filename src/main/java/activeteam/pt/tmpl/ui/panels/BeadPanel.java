/*
 * Template panel for bead templates: a three-row grid with a range box, a second range box for the
 * dependency range and a color box, placed above a bead materials panel. applyDatabase fills the
 * range box with glass materials, the dependency box with profile materials and the color box with
 * the session's colors. setTemplate selects the template's values, and setEditable enables the
 * extra box only when canEdit holds.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.core.IListItem;
import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.common.materials.MaterialsPanel;
import activeteam.pt.core.MaterialType;
import activeteam.pt.core.TmplType;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.ui.UIToolkit;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class BeadPanel extends CommonTmplPanel {
	/**
	 * Holds profile materials; a change of selection is written to the template's _dependencyRange
	 * by DependencyRangeListener.
	 */
	protected JComboBox dependencyRangeBox;

	public BeadPanel() {
		super();
		dependencyRangeBox = new JComboBox();
		
		JPanel rightUpPanel = new JPanel(new GridLayout(3, 2, 2, 2));
		rightUpPanel.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));

		rightUpPanel.add(new JLabel(PTMessages.getString("Range")));
		rightUpPanel.add(rangeBox);

		dependencyRangeBox.setEnabled(false);
		dependencyRangeBox.addActionListener(new DependencyRangeListener(this));
		rightUpPanel.add(new JLabel(PTMessages.getString("Range")));
		rightUpPanel.add(dependencyRangeBox);

		rightUpPanel.add(new JLabel(PTMessages.getString("Color")));
		rightUpPanel.add(colorBox);
		mainPanel.add(rightUpPanel, BorderLayout.WEST);

		materialsPanel = new MaterialsPanel(TmplType.Bead, true);

		add(mainPanel, BorderLayout.NORTH);
		add(materialsPanel, BorderLayout.CENTER);
	}

	@Override
	public final void applyDatabase(final DbSession2 db) {
		// Runs first and clears the template, so the boxes are refilled with no template selected.
		super.applyDatabase(db);
		MaterialComboBoxes.fillComboBox(rangeBox, db.getMaterials(MaterialType.Glass));
		MaterialComboBoxes.fillComboBox(dependencyRangeBox, db.getMaterials(MaterialType.Profile));
		MaterialComboBoxes.fillComboBox(colorBox, db.getColors());
	}

	@Override
	public final void setTemplate(final StructureTmpl tmpl) {
		super.setTemplate(tmpl);
		// Falls back to SelectionAny when there is no template or the stored dependency range is
		// not among the box's items, for example a range missing from the current database.
		if (this.tmpl != null && UIToolkit.comboBoxContains(dependencyRangeBox, this.tmpl._dependencyRange)) {
			dependencyRangeBox.setSelectedItem(this.tmpl._dependencyRange);
		} else {
			dependencyRangeBox.setSelectedItem(IListItem.SelectionAny);
		}
	}

	@Override
	public final void setEditable(final boolean editable) {
		super.setEditable(editable);
		dependencyRangeBox.setEnabled(canEdit());
	}
}
