/*
 * Forwards the configuration chosen in the toolbar combo box to the current config observer, with
 * a wait cursor while it is handled.
 */
package activeteam.pt.mainApp.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigSelectListener implements ActionListener
{
	private MainToolBar toolBar = null;
	
	
	ConfigSelectListener(MainToolBar mainToolBar)
	{ this.toolBar = mainToolBar; }
	
	public final void actionPerformed(ActionEvent e)
	{
		// The observer is null before any tab has set one and while MainToolBar.selectConfig sets
		// the combo, so those selections notify nobody.
		if (this.toolBar.configObserver != null)
		{ 
			this.toolBar.appLogic._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			this.toolBar.configObserver.changeConfig((String) this.toolBar.configCombo.getSelectedItem());
			this.toolBar.appLogic._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

}
