/*
 * Relays an action event to the owning toolbar, whose showPcIdDialog method does all the work; the
 * event itself is ignored.
 */
package activeteam.pt.mainApp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the id of this PC.
 */
final class PcIdListener implements ActionListener
{
	/**
	 * The toolbar that receives every action, set once by the constructor.
	 */
	private MainToolBar toolBar = null;
	
	
	PcIdListener(MainToolBar mainToolBar)
	{ this.toolBar = mainToolBar; }
	
	public final void actionPerformed(ActionEvent e)
	{ this.toolBar.showPcIdDialog(); }
}
