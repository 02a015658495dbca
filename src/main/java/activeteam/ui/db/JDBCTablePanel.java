package activeteam.ui.db;

import java.sql.Connection;
import javax.swing.JPanel;

/**
 * TODO
 */
public class JDBCTablePanel extends JPanel {
  public JDBCTablePanel(Connection conn, String statement, int[] hideColumns, String[] names, int[] weights, String[] toolTips, boolean showDbData) {}
  public JDBCTableModel getTableModel() { throw new UnsupportedOperationException(); }
  public void setEditable(boolean flag) { throw new UnsupportedOperationException(); }
  public void updateTable() { throw new UnsupportedOperationException(); }
}
