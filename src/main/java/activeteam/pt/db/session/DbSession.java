package activeteam.pt.db.session;

import activeteam.pt.settings.app.AppController;

/**
 * TODO
 */
public class DbSession {
  public DbModel model;
  public AppController appController;
  public DbSession(AppController appLogic, DbSession2 session) {}
  public void saveChanges() { throw new UnsupportedOperationException(); }
  public void close() { throw new UnsupportedOperationException(); }
}
