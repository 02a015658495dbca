package activeteam.pt.db.session;

import activeteam.pt.settings.app.AppController;

/**
 * TODO
 */
public class DbSession {
  public DbModel model;
  public AppController appController;
  public void close() { throw new UnsupportedOperationException(); }
}
