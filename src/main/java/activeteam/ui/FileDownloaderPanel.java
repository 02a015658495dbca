package activeteam.ui;

import activeteam.core.AppLogic;
import javax.swing.JPanel;

/**
 * TODO
 */
public class FileDownloaderPanel extends JPanel {
  public FileDownloaderPanel() {}
  public void runDownloader(AppLogic logic, boolean exitAfter) { throw new UnsupportedOperationException(); }
}
