/*
 * Maps the opening type box's index to OpeningType with an offset of one: index 0, any, gives
 * getType(-1), and toRight, index 2, gives getType(1).
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.pt.core.OpeningType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpeningTypeListener implements ActionListener {
	private WndPanel panel = null;

	OpeningTypeListener(final WndPanel p) {
		super();
		panel = p;
	}

	public final void actionPerformed(final ActionEvent e) {
		panel.wndTmpl._openingType = OpeningType.getType(panel.openingTypeBox.getSelectedIndex() - 1);
	}
}
