package activeteam.ui.dynamicTree;

import activeteam.core.TreeData;
import java.util.LinkedList;
import javax.swing.JPanel;

/**
 * TODO
 */
public abstract class ATDynamicTreePanel extends JPanel {
  protected void initialize(LinkedList data) { throw new UnsupportedOperationException(); }
  protected void selectData(TreeData data) { throw new UnsupportedOperationException(); }
  protected abstract void notifyNewSelData(LinkedList selectedData);
  protected abstract TreeData getNewData(String group, String subgroup);
  protected void showDataProps(TreeData data) { throw new UnsupportedOperationException(); }
  protected void removeSelData() { throw new UnsupportedOperationException(); }
}
