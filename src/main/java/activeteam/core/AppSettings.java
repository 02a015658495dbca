package activeteam.core;

/**
 * TODO
 */
public class AppSettings {
  public String _config;
  public String _appVer;
  public String _appUpdatesFileName;
  public String getAppLink() { throw new UnsupportedOperationException(); }
}
