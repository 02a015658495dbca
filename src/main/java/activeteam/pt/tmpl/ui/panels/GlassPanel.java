/*
 * Template panel for glass templates: a two-row grid with the inherited range box and a glass-type
 * box, placed above a glass materials panel. The range box is filled with glass materials; the
 * inherited color box is not placed in this layout. setTemplate keeps a GlassTmpl-typed reference
 * for GlassTypeListener and maps the template's glass type to a box index.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.common.materials.MaterialsPanel;
import activeteam.pt.core.MaterialType;
import activeteam.pt.core.TmplType;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.StructureTmpl;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class GlassPanel extends CommonTmplPanel {
	/**
	 * Same object as tmpl cast to GlassTmpl, or null; GlassTypeListener reads it.
	 */
	GlassTmpl glassTmpl;
	JComboBox glassTypeBox;

	public GlassPanel() {
		super();
		glassTmpl = null;
		glassTypeBox = new JComboBox();
		
		JPanel rightUpPanel = new JPanel(new GridLayout(2, 2, 2, 2));
		rightUpPanel.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));

		rightUpPanel.add(new JLabel(PTMessages.getString("Range")));
		rightUpPanel.add(rangeBox);

		glassTypeBox.setEnabled(false);
		// Item order matters: the selected index is the GlassType value, so the first item, Empty,
		// is index 0.
		glassTypeBox.addItem(PTMessages.getString("Empty"));
		glassTypeBox.addItem(PTMessages.getString("Glass1"));
		glassTypeBox.addItem(PTMessages.getString("Glass2"));
		glassTypeBox.addItem(PTMessages.getString("Glass3"));
		glassTypeBox.addItem(PTMessages.getString("Panel"));
		glassTypeBox.addItem(PTMessages.getString("Paneling"));
		glassTypeBox.addActionListener(new GlassTypeListener(this));
		rightUpPanel.add(new JLabel(PTMessages.getString("GlassType")));
		rightUpPanel.add(glassTypeBox);
		mainPanel.add(rightUpPanel, BorderLayout.WEST);

		materialsPanel = new MaterialsPanel(TmplType.Glass, true);

		add(mainPanel, BorderLayout.NORTH);
		add(materialsPanel, BorderLayout.CENTER);
	}

	@Override
	public final void applyDatabase(final DbSession2 db) {
		super.applyDatabase(db);
		MaterialComboBoxes.fillComboBox(rangeBox, db.getMaterials(MaterialType.Glass));
	}

	@Override
	public final void setTemplate(final StructureTmpl tmpl) {
		super.setTemplate(tmpl);
		// The cast requires every template passed here to be a GlassTmpl or null.
		glassTmpl = (GlassTmpl) tmpl;
		if (glassTmpl != null) {
			glassTypeBox.setSelectedIndex(glassTmpl._glassType.value());
		}
	}

	@Override
	public final void setEditable(final boolean editable) {
		super.setEditable(editable);
		glassTypeBox.setEnabled(canEdit());
	}
}
