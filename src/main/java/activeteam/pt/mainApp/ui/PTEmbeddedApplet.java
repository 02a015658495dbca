/*
 * Applet entry point that builds a sized frame to serve as the controller's main frame and loads
 * the application state. It then shares the controller with CarpentryMaterial and embeds the main
 * tabs in the applet.
 */
package activeteam.pt.mainApp.ui;

import activeteam.pt.prj.core.CarpentryMaterial;
import activeteam.pt.settings.app.AppController;
import activeteam.ui.UIToolkit;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class PTEmbeddedApplet extends JApplet
{

	@Override
	public void init()
	{
		super.init();
		
		setSize(924, 680);
		JFrame frame = new JFrame();
		frame.setSize(924, 680);
		UIToolkit.adjustFrameSize(frame);
		frame.pack();
		
		AppController appLogic = new AppController(frame, this);
		appLogic.load();
		// The static controller reference is set before MainTabs is built and refreshed.
		CarpentryMaterial._appLogic = appLogic;
		
		MainTabs tabs = new MainTabs(appLogic);
		// refresh selects the project tab, and that selection triggers the first project load.
		tabs.refresh();
		add(tabs);
	}


	@Override
	public void start()
	{
		super.start();
	}


	@Override
	public void stop()
	{
		super.stop();
	}
}
