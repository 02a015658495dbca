/*
 * Ends the whole JVM with status 0 when the user closes the window it is attached to.
 */
package activeteam.pt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Exit on close listener.
 */
final class ExitOnCloseListener extends WindowAdapter {

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
     */
    @Override
    public final void windowClosing(final WindowEvent e) {
        System.exit(0);
    }
}
