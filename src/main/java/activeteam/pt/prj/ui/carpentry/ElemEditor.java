package activeteam.pt.prj.ui.carpentry;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;

/**
 * TODO
 */
public interface ElemEditor {
  void loadElement(CarpentryPrj prj, CarpentryPrjElem elem);
  boolean apply();
}
