package activeteam.pt.prj.ui.carpentry;

import javax.swing.JPanel;

/**
 * TODO
 */
public class ElemOptionsPanel extends JPanel implements ElemEditor {
  public ElemOptionsPanel() {}
}
