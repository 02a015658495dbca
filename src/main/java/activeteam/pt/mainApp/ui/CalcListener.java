/*
 * Starts an external program named calc when its action fires; the tool bar passed in is not kept.
 */
package activeteam.pt.mainApp.ui;

import activeteam.toolkit.LogWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

/**
 * Starts the Windows calculator.
 */
final class CalcListener implements ActionListener
{
	CalcListener(MainToolBar mainToolBar)
	{ }
	
	public final void actionPerformed(ActionEvent e)
	{
		// A failure to start is logged at level 1 instead of being thrown.
		try
		{ Runtime.getRuntime().exec("calc"); }
		catch (IOException exp)
		{ LogWriter.printLog(1, "Could not start the calculator!", exp); }
	}
}
