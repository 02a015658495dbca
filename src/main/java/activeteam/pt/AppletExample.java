package activeteam.pt;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Does the browser's part for an applet: shows the applet named on the command line in a
 * frame, then initialises and starts it.
 */
public final class AppletExample {
  private AppletExample() {
  }

  /**
   * Runs the applet.
   *
   * @param args - the applet's class name
   * @throws Exception when the applet cannot be created
   */
  public static void main(final String[] args) throws Exception {
    JApplet applet = (JApplet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    JFrame frame = new JFrame(args[0]);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(applet);
    applet.init();
    applet.start();
    frame.pack();
    frame.setVisible(true);
  }
}
