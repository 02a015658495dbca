/*
 * Template panel for profile templates: a five-row grid of range, color, profile type and two
 * correction fields in millimetres, placed above a profile materials panel. The range box is
 * filled with profile materials and the color box with the session's colors. ProfileTypeListener
 * writes the profile type back on each action, while the correction fields are written back only
 * when they lose focus, through Correction1Listener and Correction2Listener. setTemplate keeps a
 * ProfileTmpl-typed reference that these listeners use.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.common.materials.MaterialsPanel;
import activeteam.pt.core.MaterialType;
import activeteam.pt.core.TmplType;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.ui.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ProfilePanel extends CommonTmplPanel {
	/**
	 * Same object as tmpl cast to ProfileTmpl, or null; the listeners in this package write into
	 * it.
	 */
	ProfileTmpl profileTmpl;
	JComboBox profileTypeBox;
	/**
	 * Package-visible so Correction1Listener can read its integer value.
	 */
	IntegerTextField correction1Field;
	/**
	 * Package-visible so Correction2Listener can read its integer value.
	 */
	IntegerTextField correction2Field;

	public ProfilePanel() {
		super();
		profileTmpl = null;
		profileTypeBox = new JComboBox();
		correction1Field = new IntegerTextField("", 4, 3);
		correction2Field = new IntegerTextField("", 4, 3);
		
		// Upper panel
		JPanel rightUpPanel = new JPanel(new GridLayout(5, 2, 2, 2));
		rightUpPanel.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));

		rightUpPanel.add(new JLabel(PTMessages.getString("Range")));
		rightUpPanel.add(rangeBox);

		rightUpPanel.add(new JLabel(PTMessages.getString("Color")));
		rightUpPanel.add(colorBox);

		profileTypeBox.setEnabled(false);
		// Fourteen items in ProfileType value order: the selected index is the value, so
		// FrameProfile is 0 and SlidingMovableProfile is 13.
		profileTypeBox.addItem(PTMessages.getString("FrameProfile"));
		profileTypeBox.addItem(PTMessages.getString("TProfile"));
		profileTypeBox.addItem(PTMessages.getString("WndProfile"));
		profileTypeBox.addItem(PTMessages.getString("DoorProfile"));
		profileTypeBox.addItem(PTMessages.getString("MovableProfile"));
		profileTypeBox.addItem(PTMessages.getString("SlidingFrameProfile"));
		profileTypeBox.addItem(PTMessages.getString("SlidingFrameX2Profile"));
		profileTypeBox.addItem(PTMessages.getString("SlidingWingProfile"));
		profileTypeBox.addItem(PTMessages.getString("LinkProfile"));
		profileTypeBox.addItem(PTMessages.getString("JambProfile"));
		profileTypeBox.addItem(PTMessages.getString("DoorSill"));
		profileTypeBox.addItem(PTMessages.getString("WideBarProfile"));
		profileTypeBox.addItem(PTMessages.getString("SlidingTProfile"));
		profileTypeBox.addItem(PTMessages.getString("SlidingMovableProfile"));
		profileTypeBox.addActionListener(new ProfileTypeListener(this));
		rightUpPanel.add(new JLabel(PTMessages.getString("ProfileType")));
		rightUpPanel.add(profileTypeBox);

		correction1Field.setToolTipText(PTMessages.getString("ProfileCorrectTip"));
		correction1Field.setEnabled(false);
		// Edits reach the template on focus loss, not on each keystroke, so a typed value is
		// stored only after focus moves away.
		correction1Field.addFocusListener(new Correction1Listener(this));
		rightUpPanel.add(new JLabel(PTMessages.getString("ProfileCorrect")));
		JPanel tmpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tmpPanel.add(correction1Field);
		tmpPanel.add(new JLabel(PTMessages.getString("mm")));
		rightUpPanel.add(tmpPanel);

		correction2Field.setToolTipText(PTMessages.getString("ReinforcementCorrectTip"));
		correction2Field.setEnabled(false);
		correction2Field.addFocusListener(new Correction2Listener(this));
		rightUpPanel.add(new JLabel(PTMessages.getString("ReinforcementCorrect")));
		tmpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tmpPanel.add(correction2Field);
		tmpPanel.add(new JLabel(PTMessages.getString("mm")));
		rightUpPanel.add(tmpPanel);

		mainPanel.add(rightUpPanel, BorderLayout.WEST);

		materialsPanel = new MaterialsPanel(TmplType.Profile, true);

		add(mainPanel, BorderLayout.NORTH);
		add(materialsPanel, BorderLayout.CENTER);
	}

	@Override
	public final void applyDatabase(final DbSession2 db) {
		super.applyDatabase(db);
		MaterialComboBoxes.fillComboBox(rangeBox, db.getMaterials(MaterialType.Profile));
		MaterialComboBoxes.fillComboBox(colorBox, db.getColors());
	}

	@Override
	public final void setTemplate(final StructureTmpl tmpl) {
		super.setTemplate(tmpl);
		// The cast requires a ProfileTmpl or null.
		profileTmpl = (ProfileTmpl) tmpl;
		if (profileTmpl != null) {
			profileTypeBox.setSelectedIndex(profileTmpl._profileType.value());
			// Only a non-null template updates the fields; after setTemplate(null) they keep the
			// previous template's text and are disabled through setEditable.
			correction1Field.setText("" + profileTmpl._correction1);
			correction2Field.setText("" + profileTmpl._correction2);
		}
	}

	@Override
	public final void setEditable(final boolean editable) {
		super.setEditable(editable);
		profileTypeBox.setEnabled(canEdit());
		// Both correction fields follow canEdit, so they are disabled whenever no template is
		// loaded.
		correction1Field.setEnabled(canEdit());
		correction2Field.setEnabled(canEdit());
	}
}
