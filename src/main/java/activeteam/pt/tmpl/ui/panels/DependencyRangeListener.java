/*
 * Stores the bead panel's selected dependency range, as a String, in the template's
 * _dependencyRange; an event with no template or no selection changes nothing.
 */
package activeteam.pt.tmpl.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DependencyRangeListener implements ActionListener {
	private BeadPanel panel = null;

	DependencyRangeListener(final BeadPanel p) {
		super();
		panel = p;
	}

	public final void actionPerformed(final ActionEvent e) {
		if (panel.tmpl != null && panel.dependencyRangeBox.getSelectedItem() != null) {
			panel.tmpl._dependencyRange = (String) panel.dependencyRangeBox.getSelectedItem();
		}
	}
}
