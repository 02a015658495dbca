package activeteam.ui.db;


/**
 * TODO
 */
public class JDBCTableModel {
  public void setForcedField(int column, Object value) { throw new UnsupportedOperationException(); }
}
