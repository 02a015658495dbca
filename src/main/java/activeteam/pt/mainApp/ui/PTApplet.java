package activeteam.pt.mainApp.ui;

import javax.swing.JApplet;

/**
 * TODO
 */
public class PTApplet extends JApplet {
  public void close(boolean flag) { throw new UnsupportedOperationException(); }
}
