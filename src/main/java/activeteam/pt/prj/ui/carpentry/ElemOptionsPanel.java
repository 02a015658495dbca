package activeteam.pt.prj.ui.carpentry;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import javax.swing.JPanel;

/**
 * TODO
 */
public class ElemOptionsPanel extends JPanel implements ElemEditor {
  public ElemOptionsPanel() {}
  public void loadElement(CarpentryPrj prj, CarpentryPrjElem elem) { throw new UnsupportedOperationException(); }
  public boolean apply() { throw new UnsupportedOperationException(); }
}
