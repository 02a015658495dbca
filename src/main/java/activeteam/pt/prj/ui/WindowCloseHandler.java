/*
 * Window listener that saves the application settings and then ends the JVM when the window is
 * closing.
 */
package activeteam.pt.prj.ui;

import activeteam.pt.settings.app.AppController;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter
{

    WindowCloseHandler(AppController appController)
    {
        this.settings = appController;
    }

    public final void windowClosing(WindowEvent we)
    {
        // The save has to come first, because System.exit ends the process and nothing after it
        // runs.
        this.settings.save();
        System.exit(0);
    }

    private final AppController settings;
}
