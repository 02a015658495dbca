package activeteam.pt.prj.ui.carpentry;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;

/**
 * Panel editing a part of a project element's settings.
 */
public interface ElemEditor {
  /**
   * Shows the settings of an element.
   *
   * @param prj - the project of the element
   * @param elem - the element
   */
  void loadElement(CarpentryPrj prj, CarpentryPrjElem elem);

  /**
   * Writes the entered settings to the element.
   *
   * @return whether the settings were valid and applied
   */
  boolean apply();
}
