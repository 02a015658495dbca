package activeteam.pt.db.session;

import java.sql.Connection;

/**
 * TODO
 */
public class DbModel {
  public Connection connection;
  public void flush() { throw new UnsupportedOperationException(); }
  public void reload() { throw new UnsupportedOperationException(); }
  public void refreshViews() { throw new UnsupportedOperationException(); }
}
