/*
 * Base Swing panel for editing one structure template. It shows the template's name above a
 * materials panel that subclasses create, and keeps the current template and an edit flag as
 * shared state. setTemplate, setEditable and applyDatabase are overridden down the hierarchy, and
 * each template change re-runs setEditable so the controls' enabled state follows canEdit.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialsPanel;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.tmpl.core.StructureTmpl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class BaseTmplPanel extends JPanel {
	protected StructureTmpl tmpl = null;
	private boolean editable = false;

	protected JPanel mainPanel = new JPanel(new BorderLayout());
	protected MaterialsPanel materialsPanel = null;
	private JLabel nameLabel;

	public BaseTmplPanel() {
		super(new BorderLayout());
		nameLabel = new JLabel();
		JPanel labels = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labels.add(new JLabel(PTMessages.getString("TmplName")));
		labels.add(nameLabel);
		mainPanel.add(labels, BorderLayout.NORTH);
	}

	/**
	 * Clears the current template before handing the new session to the materials panel.
	 */
	public void applyDatabase(final DbSession2 db) {
		setTemplate(null);
		if (materialsPanel != null) {
			materialsPanel.applyDatabase(db);
		}
	}

	public void setTemplate(final StructureTmpl tmpl) {
		this.tmpl = tmpl;
		if (tmpl == null) {
			nameLabel.setText("");
			materialsPanel.setMaterials(null);
		} else {
			nameLabel.setText(tmpl.getName());
			materialsPanel.setMaterials(this.tmpl._materials);
		}
		// Re-applies the stored flag because canEdit also depends on the template: with editable
		// true and a null template, the controls are disabled.
		setEditable(editable);
	}

	public void setEditable(final boolean editable) {
		this.editable = editable;
		materialsPanel.setEditable(canEdit());
	}

	protected final boolean canEdit() {
		if (editable && tmpl != null) {
			return true;
		} else {
			return false;
		}
	}
}
