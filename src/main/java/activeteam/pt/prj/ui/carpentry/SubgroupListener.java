package activeteam.pt.prj.ui.carpentry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JPanel;

/**
 * TODO
 */
public class SubgroupListener implements ActionListener {
  public SubgroupListener(DrawingPanel panel, JPanel innerPanel) {}
  public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException(); }
}
