package activeteam.pt.prj.ui.carpentry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JPanel;

/**
 * Shows the subgroup field of a drawing panel when its subgroup box is checked, and hides it otherwise.
 */
public class SubgroupListener implements ActionListener {
  private DrawingPanel _panel;
  private JPanel _innerPanel;

  /**
   * Creates the listener.
   *
   * @param panel - the drawing panel
   * @param innerPanel - the panel holding the subgroup field
   */
  public SubgroupListener(DrawingPanel panel, JPanel innerPanel) {
    _panel = panel;
    _innerPanel = innerPanel;
  }

  /**
   * Shows or hides the subgroup field.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    _panel.subgroupField.setVisible(_panel.subgroupCheck.isSelected());
    _innerPanel.revalidate();
  }
}
