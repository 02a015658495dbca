package activeteam.pt.prj.ui.carpentry;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.ElemChangeListener;
import activeteam.pt.settings.core.PTSettings;
import java.util.LinkedList;
import javax.swing.JPanel;

/**
 * TODO
 */
public class ElemPropertiesPanel extends JPanel {
  public ElemChangeListener drawingView;
  public ElemPropertiesPanel() {}
  public void setSelection(CarpentryPrj prj, LinkedList selectedData, PTSettings settings) { throw new UnsupportedOperationException(); }
}
