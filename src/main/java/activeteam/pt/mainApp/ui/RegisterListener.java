package activeteam.pt.mainApp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Registers the application with a code.
 */
final class RegisterListener implements ActionListener
{
	private MainToolBar toolBar = null;
	
	
	RegisterListener(MainToolBar mainToolBar)
	{ this.toolBar = mainToolBar; }
	
	/**
	 * Forwards the action to the toolbar's registerApplication method; the event's contents are
	 * ignored.
	 */
	public final void actionPerformed(ActionEvent e)
	{ this.toolBar.registerApplication(); }
}
