package activeteam.core;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * TODO
 */
public class AppLogic {
  public AppSettings _settings;
  public JFrame _mainFrame;
  public JApplet _applet;
  public AppLogic(JFrame f, JApplet a) {}
  public boolean isApplet() { throw new UnsupportedOperationException(); }
  public NotificationInfo getNotifInfo(String message) { throw new UnsupportedOperationException(); }
  public void save() { throw new UnsupportedOperationException(); }
  public String getTmpDir() { throw new UnsupportedOperationException(); }
  public String getHomeDir() { throw new UnsupportedOperationException(); }
  public String getCurrResourcesPath(String fileName) { throw new UnsupportedOperationException(); }
  public String getCurrConfigPath(String fileName) { throw new UnsupportedOperationException(); }
  public String getProjectPath() { throw new UnsupportedOperationException(); }
  public String[] getConfigs() { throw new UnsupportedOperationException(); }
}
