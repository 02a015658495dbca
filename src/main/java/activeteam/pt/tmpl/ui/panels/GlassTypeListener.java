/*
 * Converts the selected index of the glass type box back to a GlassType through GlassType.getType
 * and stores it in the panel's GlassTmpl.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.pt.core.GlassType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GlassTypeListener implements ActionListener {
	private GlassPanel panel = null;

	GlassTypeListener(final GlassPanel p) {
		super();
		panel = p;
	}

	public final void actionPerformed(final ActionEvent e) {
		panel.glassTmpl._glassType = GlassType.getType(panel.glassTypeBox.getSelectedIndex());
	}
}
