package activeteam.pt.mainApp.ui;

import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;
import activeteam.pt.prj.core.CarpentryMaterial;
import activeteam.pt.settings.app.AppController;
import activeteam.toolkit.ATToolkit;
import activeteam.ui.FileDownloaderPanel;
import activeteam.ui.UIToolkit;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class determines the main application frame.
 */
public class PTFrame extends JFrame
{
	//initializing components
	private AppController appLogic = null;
	private MainTabs mainTabs = null;
	
	
	/**
	 * Constructor.
	 */
	public PTFrame(JApplet parent)
	{
		super();
		
		setLayout(new BorderLayout());
		setResizable(true);
		setIconImage(IconFactory.getLogoIcon().getImage());
		setSize(984, 680);
		UIToolkit.adjustFrameSize(PTFrame.this);
		
		this.appLogic = new AppController(PTFrame.this, parent);
		this.appLogic.load();
		
		boolean UseApp = true;
		// UseApp only decides whether the message is shown; the application starts either way.
		if (!this.appLogic.license.unlimited && new Date().compareTo(ATToolkit.getDate("10.6.2012")) > 0)
		{ UseApp = false; }
		
		if (!UseApp)
		{
			JOptionPane.showMessageDialog(PTFrame.this, PTMessages.getString("NotRegVer"), 
					PTMessages.getString("Lic"), JOptionPane.ERROR_MESSAGE);
		}
		
		
		// Set before MainTabs is built, so the static reference exists when the tabs load
		// materials.
		CarpentryMaterial._appLogic = this.appLogic;
		this.mainTabs = new MainTabs(this.appLogic);
		this.mainTabs.refresh();
		add(this.mainTabs, BorderLayout.CENTER);
		
		pack();
		setVisible(true);
	}	
	
	/**
	 * Handles application exit. If the application does not run as an applet and an update is requested,
	 * the autoupdater is started; otherwise the application exits.
	 */
	public final void handleExit(boolean doUpdate)
	{
		// Saves the data of the open tab before leaving, for every exit path.
		this.mainTabs.resetTab();		
		if (this.appLogic.isApplet())
		{ 
			if (this.appLogic._applet instanceof PTApplet)
			{ ((PTApplet) this.appLogic._applet).close(true); }
		}
		else
		{
			if (doUpdate)
			{
				setJMenuBar(null);
				getContentPane().removeAll();
				FileDownloaderPanel fdPanel = new FileDownloaderPanel();
				fdPanel.setBorder(BorderFactory.createEmptyBorder(50, 50, 50, 50));
				getContentPane().add(fdPanel, BorderLayout.NORTH);
				// Hides the frame, repacks it and shows it again, so the frame resizes to fit the
				// downloader panel.
				setVisible(false);
				pack();
				setVisible(true);
				fdPanel.runDownloader(this.appLogic, true);
			}
			else
			{ System.exit(0); }
		}
	}
	
	/**
	 * The main method of the class.
	 * @param args String[]
	 */
	public static void main(String[] args)
	{ new PTFrame(null); }
	
	/**
	 * Handles the closing of the window.
	 * @param e WindowEvent
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		switch (e.getID())
		{
			case WindowEvent.WINDOW_CLOSING 	:
				// updateRequired decides whether the downloader runs instead of exiting.
				handleExit(this.appLogic.license.updateRequired);
		}
	}
}
