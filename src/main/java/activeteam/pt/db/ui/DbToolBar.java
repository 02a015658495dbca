package activeteam.pt.db.ui;

import javax.swing.JToolBar;

/**
 * TODO
 */
public class DbToolBar extends JToolBar {
  public DbToolBar(MaterialTablesPanel owner) {}
  public void setSession(activeteam.pt.db.session.DbSession session) { throw new UnsupportedOperationException(); }
}
