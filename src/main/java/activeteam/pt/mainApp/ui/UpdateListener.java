/*
 * Forwards an action to the application's main frame, calling handleExit(true); the cast expects
 * that frame to be a PTFrame and throws otherwise.
 */
package activeteam.pt.mainApp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the application and runs the update.
 */
final class UpdateListener implements ActionListener
{
	private MainToolBar toolBar = null;
	
	
	UpdateListener(MainToolBar mainToolBar)
	{ this.toolBar = mainToolBar; }
	
	/**
	 * The main frame is reached through the toolbar's application logic.
	 */
	public final void actionPerformed(ActionEvent e)
	{ ((PTFrame) this.toolBar.appLogic._mainFrame).handleExit(true); }
}
