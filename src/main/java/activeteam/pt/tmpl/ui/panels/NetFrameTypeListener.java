/*
 * Stores the frame type chosen in NetPanel's frame type box, converted from its index by
 * FrameType.getType, in the net template's _frameType.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.pt.core.FrameType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetFrameTypeListener implements ActionListener {
	private NetPanel panel = null;

	NetFrameTypeListener(final NetPanel p) {
		super();
		panel = p;
	}

	public final void actionPerformed(final ActionEvent e) {
		panel.netTmpl._frameType = FrameType.getType(panel.frameTypeBox.getSelectedIndex());
	}
}
