package activeteam.pt.tmpl.ui.panels;

import activeteam.pt.tmpl.core.StructureTmpl;
import javax.swing.JPanel;

/**
 * TODO
 */
public class OptionsPanel extends JPanel {
  public OptionsPanel() {}
  public void setTemplate(StructureTmpl tmpl) { throw new UnsupportedOperationException(); }
  public void setEditable(boolean editable) { throw new UnsupportedOperationException(); }
}
