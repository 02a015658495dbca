/*
 * Writes the range box's selection, as a String, into the panel template's _range on each action,
 * skipping events with no selected item.
 */
package activeteam.pt.tmpl.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RangeListener implements ActionListener {
	private CommonTmplPanel panel = null;

	RangeListener(final CommonTmplPanel p) {
		super();
		panel = p;
	}

	public final void actionPerformed(final ActionEvent e) {
		if (panel.rangeBox.getSelectedItem() != null) {
			panel.tmpl._range = (String) panel.rangeBox.getSelectedItem();
		}
	}
}
