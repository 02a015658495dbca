/*
 * Copies the integer in ProfilePanel's second correction field into the profile template's
 * _correction2 each time that field loses focus.
 */
package activeteam.pt.tmpl.ui.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class Correction2Listener extends FocusAdapter {
	private ProfilePanel panel = null;

	Correction2Listener(final ProfilePanel p) {
		super();
		panel = p;
	}

	@Override
	public final void focusLost(final FocusEvent e) {
		panel.profileTmpl._correction2 = panel.correction2Field.getIntValue();
	}
}
