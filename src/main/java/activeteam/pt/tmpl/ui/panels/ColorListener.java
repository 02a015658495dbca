package activeteam.pt.tmpl.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the color chosen in a template panel on its template.
 */
final class ColorListener implements ActionListener {
	private CommonTmplPanel panel = null;

	ColorListener(final CommonTmplPanel p) {
		super();
		panel = p;
	}

	public final void actionPerformed(final ActionEvent e) {
		if (panel.colorBox.getSelectedItem() != null) {
			panel.tmpl._color = (String) panel.colorBox.getSelectedItem();
		}
	}
}
