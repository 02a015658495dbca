/*
 * Toggles admin rights from the Help menu check box. The admin password must be accepted before
 * the protection setting flips and the admin observer is told.
 */
package activeteam.pt.mainApp.ui;

import activeteam.ui.UIToolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AdminRightsListener implements ActionListener
{
	private MainToolBar toolBar = null;
	
	
	AdminRightsListener(MainToolBar mainToolBar)
	{ this.toolBar = mainToolBar; }
		
	public final void actionPerformed(ActionEvent e)
	{
		if (UIToolkit.testAdminPsw(this.toolBar.appLogic._mainFrame, this.toolBar.appLogic.ptSettings._adminPsw))
		{
			// By the time this runs Swing has already toggled the check box, so its new state is
			// inverted to get the protection flag: checked means unprotected.
			this.toolBar.appLogic.ptSettings._pswProtectSettings = !this.toolBar.adminRightsItem.isSelected();
			if (this.toolBar.adminObserver != null)
			{ this.toolBar.adminObserver.changeAdminState(!this.toolBar.appLogic.ptSettings._pswProtectSettings); }
		}
		
		// This also runs when the password is rejected, so the toggle Swing applied is undone and
		// the box again matches the unchanged setting.
		this.toolBar.adminRightsItem.setSelected(!this.toolBar.appLogic.ptSettings._pswProtectSettings);
	}
}
