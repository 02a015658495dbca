package activeteam.pt.db.logic;

import activeteam.pt.settings.app.AppController;

/**
 * TODO
 */
public class DbSession extends activeteam.pt.db.session.DbSession {
  public DbSession(AppController appLogic, activeteam.pt.db.logic.DbSession2 session) {}
  public void saveChanges() { throw new UnsupportedOperationException(); }
}
