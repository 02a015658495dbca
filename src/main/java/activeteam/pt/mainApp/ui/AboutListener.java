/*
 * Shows a message dialog over the application's main frame with the logo icon, titled by the About
 * message, giving PT's version from the settings and the licence text on the next line.
 */
package activeteam.pt.mainApp.ui;

import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Shows the application's version and licence.
 */
final class AboutListener implements ActionListener
{
	private MainToolBar toolBar = null;
	
	
	AboutListener(MainToolBar mainToolBar)
	{ this.toolBar = mainToolBar; }
	
	public final void actionPerformed(ActionEvent e)
	{
		JOptionPane.showMessageDialog(this.toolBar.appLogic._mainFrame,
				"PT " + this.toolBar.appLogic._settings._appVer + "\n" + this.toolBar.appLogic.getAppLicence(),
				PTMessages.getString("About"), JOptionPane.INFORMATION_MESSAGE, IconFactory.getLogoIcon());
	}
}
