/*
 * Runs an update check off the event thread. If an internet connection exists, it asks the
 * downloader whether an update is needed, and on completion enables the toolbar's update item
 * accordingly.
 */
package activeteam.pt.mainApp.ui;

import activeteam.toolkit.ATToolkit;
import activeteam.toolkit.FileDownloader;
import activeteam.toolkit.LogWriter;

import javax.swing.SwingWorker;

final class UpdateChecker extends SwingWorker
{
	private MainToolBar toolBar = null;
	private boolean updateAvailable = false;
	
	
	UpdateChecker(MainToolBar mainToolBar)
	{ this.toolBar = mainToolBar; }
	
	private String runUpdateCheck()
	{
		try
		{
			if (ATToolkit.hasInternetConnection())
			{
				FileDownloader downloader = new FileDownloader(this.toolBar.appLogic._settings,
						this.toolBar.appLogic.getTmpDir());
				this.updateAvailable = downloader.needsUpdate();
				// The flag stays true only if it already was and an update is available; this
				// never sets it to true.
				this.toolBar.appLogic.license.updateRequired = 
					this.toolBar.appLogic.license.updateRequired & this.updateAvailable;
			}
		}
		catch (Exception exp)
		{ LogWriter.printLog(1, "Error while checking for updates!", exp); }
		
		return "success";
	}
	
	/**
	 * Runs on the event thread after doInBackground, so the menu item is changed there.
	 */
	protected void done()
	{ this.toolBar.updateItem.setEnabled(this.updateAvailable); }
	
	public final Object doInBackground()
	{ return runUpdateCheck(); }
}
