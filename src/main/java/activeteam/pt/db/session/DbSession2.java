package activeteam.pt.db.session;

import activeteam.pt.core.MaterialType;
import activeteam.pt.settings.app.AppController;
import java.util.LinkedList;

/**
 * TODO
 */
public class DbSession2 {
  public Object database;
  public DbSession2(AppController appLogic) {}
  public void loadDatabase() { throw new UnsupportedOperationException(); }
  public void loadTables() { throw new UnsupportedOperationException(); }
  public LinkedList getMaterials(MaterialType type) { throw new UnsupportedOperationException(); }
  public LinkedList getColors() { throw new UnsupportedOperationException(); }
}
