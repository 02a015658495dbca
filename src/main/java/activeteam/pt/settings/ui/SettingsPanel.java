package activeteam.pt.settings.ui;

import activeteam.core.IConfigObserver;
import activeteam.pt.settings.app.AppController;
import javax.swing.JPanel;

/**
 * TODO
 */
public class SettingsPanel extends JPanel implements IConfigObserver {
  public SettingsPanel(AppController appLogic) {}
  public void applySettings() { throw new UnsupportedOperationException(); }
  public void setDatabase(activeteam.pt.db.session.DbSession2 db) { throw new UnsupportedOperationException(); }
  public void changeConfig(String config) { throw new UnsupportedOperationException(); }
}
