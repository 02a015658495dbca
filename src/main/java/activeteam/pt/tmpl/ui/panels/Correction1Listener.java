/*
 * Copies the integer in ProfilePanel's first correction field into the profile template's
 * _correction1 each time that field loses focus.
 */
package activeteam.pt.tmpl.ui.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class Correction1Listener extends FocusAdapter {
	private ProfilePanel panel = null;

	Correction1Listener(final ProfilePanel p) {
		super();
		panel = p;
	}

	@Override
	public final void focusLost(final FocusEvent e) {
		panel.profileTmpl._correction1 = panel.correction1Field.getIntValue();
	}
}
