package activeteam.pt.db.logic;

import activeteam.pt.settings.app.AppController;

/**
 * TODO
 */
public class DbSession2 {
  public Object database;
  public DbSession2(AppController appLogic) {}
  public void loadDatabase() { throw new UnsupportedOperationException(); }
  public void loadTables() { throw new UnsupportedOperationException(); }
}
