/*
 * Template panel for net templates: a three-row grid of range, color and frame type above an
 * options panel, all placed above a net materials panel. applyDatabase fills the range box with
 * profile materials and the color box with the session's colors. setTemplate forwards the template
 * to the options panel, keeps a NetTmpl-typed reference for NetFrameTypeListener and selects the
 * frame type. setEditable passes canEdit to the frame type box and the options panel.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.common.materials.MaterialsPanel;
import activeteam.pt.core.MaterialType;
import activeteam.pt.core.TmplType;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.tmpl.core.NetTmpl;
import activeteam.pt.tmpl.core.StructureTmpl;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class NetPanel extends CommonTmplPanel {
	NetTmpl netTmpl;
	JComboBox frameTypeBox;
	private OptionsPanel optionsPanel;

	public NetPanel() {
		super();
		netTmpl = null;
		frameTypeBox = new JComboBox();
		// Receives the same template and edit state as this panel through setTemplate and
		// setEditable.
		optionsPanel = new OptionsPanel();
		
		// Upper panel
		JPanel rightUpPanel = new JPanel(new GridLayout(3, 2, 2, 2));
		rightUpPanel.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));

		rightUpPanel.add(new JLabel(PTMessages.getString("Range")));
		rightUpPanel.add(rangeBox);

		rightUpPanel.add(new JLabel(PTMessages.getString("Color")));
		rightUpPanel.add(colorBox);

		frameTypeBox.setEnabled(false);
		// Items follow FrameType values: Wnd is index 0 and BalconyDoor index 3.
		frameTypeBox.addItem(PTMessages.getString("Wnd"));
		frameTypeBox.addItem(PTMessages.getString("Door"));
		frameTypeBox.addItem(PTMessages.getString("IntDoor"));
		frameTypeBox.addItem(PTMessages.getString("BalconyDoor"));
		frameTypeBox.addActionListener(new NetFrameTypeListener(this));
		rightUpPanel.add(new JLabel(PTMessages.getString("FrameType")));
		rightUpPanel.add(frameTypeBox);

		JPanel panel = new JPanel(new BorderLayout());
		// Nests the grid and the options panel so the options sit below the grid on the west side
		// of mainPanel.
		panel.add(rightUpPanel, BorderLayout.WEST);
		panel.add(optionsPanel, BorderLayout.SOUTH);

		mainPanel.add(panel, BorderLayout.WEST);

		materialsPanel = new MaterialsPanel(TmplType.Net, true);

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
		optionsPanel.setTemplate(tmpl);
		// The cast requires a NetTmpl or null.
		netTmpl = (NetTmpl) tmpl;

		if (netTmpl != null) {
			// Types
			frameTypeBox.setSelectedIndex(netTmpl._frameType.value());
		}
	}

	@Override
	public final void setEditable(final boolean editable) {
		super.setEditable(editable);
		frameTypeBox.setEnabled(canEdit());
		optionsPanel.setEditable(canEdit());
	}
}
