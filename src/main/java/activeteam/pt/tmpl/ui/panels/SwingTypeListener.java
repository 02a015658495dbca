/*
 * Stores the swing type chosen in WndPanel's swing box, converted from its index by
 * SwingType.getType, in the window template's _swingType.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.pt.core.SwingType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwingTypeListener implements ActionListener {
	private WndPanel panel = null;

	SwingTypeListener(final WndPanel p) {
		super();
		panel = p;
	}

	public final void actionPerformed(final ActionEvent e) {
		panel.wndTmpl._swingType = SwingType.getType(panel.swingTypeBox.getSelectedIndex());
	}
}
