package activeteam.pt.tmpl.ui;

import activeteam.core.IConfigObserver;
import activeteam.pt.tmpl.logic.TemplateLogic;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * TODO
 */
public class TmplPanel extends JPanel implements IConfigObserver {
  public TmplPanel() {}
  public void setTemplates(TemplateLogic tmplLogic, activeteam.pt.db.session.DbSession2 db) { throw new UnsupportedOperationException(); }
  public JToolBar getToolBar() { throw new UnsupportedOperationException(); }
  public void changeConfig(String config) { throw new UnsupportedOperationException(); }
}
