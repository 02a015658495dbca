package activeteam.pt.prj.ui.carpentry;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.ui.ProfilesPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Panel with a new element's options: its additional profiles.
 */
public class ElemOptionsPanel extends JPanel implements ElemEditor {
  /**
   * Creates the panel; its content comes with the element.
   */
  public ElemOptionsPanel() {
    super(new BorderLayout());
  }

  /**
   * Shows the element's additional profiles.
   */
  @Override
  public void loadElement(CarpentryPrj prj, CarpentryPrjElem elem) {
    add(new ProfilesPanel(elem), BorderLayout.CENTER);
  }

  /**
   * Accepts the options: the profiles were added to the element as they were chosen.
   *
   * @return true
   */
  @Override
  public boolean apply() {
    return true;
  }
}
