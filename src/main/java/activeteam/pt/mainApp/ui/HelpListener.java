/*
 * Opens help.html under the vendor site in the browser when its action fires.
 */
package activeteam.pt.mainApp.ui;

import activeteam.toolkit.BrowserControl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the vendor's page on using the application.
 */
final class HelpListener implements ActionListener
{
	private MainToolBar toolBar = null;
	
	
	HelpListener(MainToolBar mainToolBar)
	{ this.toolBar = mainToolBar; }
	
	/**
	 * getAppLink already ends with a slash, so the page name is appended without one.
	 */
	public final void actionPerformed(ActionEvent e)
	{ BrowserControl.displayURL(this.toolBar.appLogic._settings.getAppLink() + "help.html"); }
}
