/*
 * Shows and edits the four size limits of one template in a two-row grid of text fields.
 * setTemplate copies the template's limits into the fields, and one shared focus listener writes
 * all four field values back whenever any field loses focus. The fields start disabled and only
 * setEditable turns them on, so a template should be set before editing is allowed.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.local.PTMessages;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.ui.PosIntegerTextField;

import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The size limits of a window, fitting or net template: width and height from - to (mm, 0 = no limit).
 */
public final class OptionsPanel extends JPanel {
	private StructureTmpl tmpl = null;
	private PosIntegerTextField minWidthField = new PosIntegerTextField("", 5, 5);
	private PosIntegerTextField maxWidthField = new PosIntegerTextField("", 5, 5);
	private PosIntegerTextField minHeightField = new PosIntegerTextField("", 5, 5);
	private PosIntegerTextField maxHeightField = new PosIntegerTextField("", 5, 5);

	/**
	 * Creates the panel, showing no template.
	 */
	public OptionsPanel() {
		// Two rows of five cells each, matching the five components that each addRow call adds.
		super(new GridLayout(2, 5, 2, 2));
		addRow(PTMessages.getString("Width"), minWidthField, maxWidthField);
		addRow(PTMessages.getString("Height"), minHeightField, maxHeightField);

		// Copies every field, not just the one that lost focus, so the template always matches all
		// four fields; an empty max field is expected to read as 0, meaning no limit.
		FocusAdapter listener = new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent e) {
				tmpl._minWidth = minWidthField.getIntValue();
				tmpl._maxWidth = maxWidthField.getIntValue();
				tmpl._minHeight = minHeightField.getIntValue();
				tmpl._maxHeight = maxHeightField.getIntValue();
			}
		};
		minWidthField.addFocusListener(listener);
		maxWidthField.addFocusListener(listener);
		minHeightField.addFocusListener(listener);
		maxHeightField.addFocusListener(listener);
		// Starts read-only until a caller enables editing.
		setEditable(false);
	}

	private void addRow(final String label, final PosIntegerTextField min, final PosIntegerTextField max) {
		add(new JLabel(label));
		add(min);
		add(new JLabel("-", JLabel.CENTER));
		add(max);
		add(new JLabel(PTMessages.getString("mm")));
	}

	/**
	 * Shows the limits of a template (none when null).
	 */
	public void setTemplate(final StructureTmpl tmpl) {
		// With null the fields show empty text, and the listener keeps this reference for its
		// later writes.
		this.tmpl = tmpl;
		minWidthField.setText(tmpl == null ? "" : "" + tmpl._minWidth);
		maxWidthField.setText(tmpl == null ? "" : "" + tmpl._maxWidth);
		minHeightField.setText(tmpl == null ? "" : "" + tmpl._minHeight);
		maxHeightField.setText(tmpl == null ? "" : "" + tmpl._maxHeight);
	}

	/**
	 * Allows or forbids changing the limits.
	 */
	public void setEditable(final boolean editable) {
		minWidthField.setEnabled(editable);
		maxWidthField.setEnabled(editable);
		minHeightField.setEnabled(editable);
		maxHeightField.setEnabled(editable);
	}
}
