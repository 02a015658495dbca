package activeteam.pt.mainApp.ui;

import javax.swing.JApplet;

/**
 * The applet that opens the application's frame from a web page.
 */
public class PTApplet extends JApplet {
  private static final long serialVersionUID = 1L;
  private PTFrame _frame = null;

  @Override
  public void init() {
    super.init();
    _frame = new PTFrame(this);
  }

  /**
   * Closes the application's frame.
   *
   * @param dispose - whether the frame is disposed too, not only hidden
   */
  public void close(final boolean dispose) {
    _frame.setVisible(false);
    if (dispose) {
      _frame.dispose();
    }
  }
}
