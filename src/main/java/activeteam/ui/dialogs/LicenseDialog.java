package activeteam.ui.dialogs;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * TODO
 */
public class LicenseDialog extends JDialog {
  public LicenseDialog(JFrame owner, String licensePath) {}
  public boolean isAccepted() { throw new UnsupportedOperationException(); }
}
