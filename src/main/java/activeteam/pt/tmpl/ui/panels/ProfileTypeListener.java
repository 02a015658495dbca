/*
 * Stores the profile type chosen in ProfilePanel's type box, converted from its index by
 * ProfileType.getType, in the profile template's _profileType.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.pt.core.ProfileType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProfileTypeListener implements ActionListener {
	private ProfilePanel panel = null;

	ProfileTypeListener(final ProfilePanel p) {
		super();
		panel = p;
	}

	public final void actionPerformed(final ActionEvent e) {
		panel.profileTmpl._profileType = ProfileType.getType(panel.profileTypeBox.getSelectedIndex());
	}
}
