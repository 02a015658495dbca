/*
 * Stores the frame type chosen in WndPanel's frame type box, converted from its index by
 * FrameType.getType, in the window template's _frameType.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.pt.core.FrameType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WndFrameTypeListener implements ActionListener {
	private WndPanel panel = null;

	WndFrameTypeListener(final WndPanel p) {
		super();
		panel = p;
	}

	public final void actionPerformed(final ActionEvent e) {
		panel.wndTmpl._frameType = FrameType.getType(panel.frameTypeBox.getSelectedIndex());
	}
}
