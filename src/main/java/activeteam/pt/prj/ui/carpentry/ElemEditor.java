package activeteam.pt.prj.ui.carpentry;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;

/**
 * TODO
 */
public interface ElemEditor {
  default void loadElement(CarpentryPrj prj, CarpentryPrjElem elem) { throw new UnsupportedOperationException(); }
  default boolean apply() { throw new UnsupportedOperationException(); }
  default void setElement(CarpentryPrj prj, CarpentryPrjElem elem) { throw new UnsupportedOperationException(); }
  default boolean buildDrawing() { throw new UnsupportedOperationException(); }
}
