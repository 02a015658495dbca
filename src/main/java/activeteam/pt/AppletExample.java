package activeteam.pt;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Does the browser's part for an applet: shows the applet named on the command line in a
 * frame, with the working folder as its code base, then initialises and starts it.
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
    final URL base = new File(".").getAbsoluteFile().toURI().toURL();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return base; }
      public URL getCodeBase() { return base; }
      public String getParameter(final String name) { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(final int width, final int height) { }
    });
    JFrame frame = new JFrame(args[0]);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(applet);
    applet.init();
    applet.start();
    frame.pack();
    frame.setVisible(true);
  }
}
