package activeteam.pt.prj.ui.carpentry;

import javax.swing.JPanel;

/**
 * TODO
 */
public class ElemTypeList extends JPanel {
  public ElemTypeList(ElemDimensionPanel listener) {}
  public int getSelectedShapeIndex() { throw new UnsupportedOperationException(); }
  public void setShapesEnabled(boolean enabled) { throw new UnsupportedOperationException(); }
  public void selectShape(int index) { throw new UnsupportedOperationException(); }
}
