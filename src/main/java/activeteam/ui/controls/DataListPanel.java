package activeteam.ui.controls;

import java.util.LinkedList;
import javax.swing.JPanel;

/**
 * TODO
 */
public class DataListPanel extends JPanel {
  public DataListPanel(Object owner, int mode) {}
  public void fillList(LinkedList items) { throw new UnsupportedOperationException(); }
  public void setSelectedIndex(int i) { throw new UnsupportedOperationException(); }
  public void setVisibleRowCount(int n) { throw new UnsupportedOperationException(); }
}
