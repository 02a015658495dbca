package activeteam.pt.mainApp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TODO
 */
public class UpdateListener implements ActionListener {
  public UpdateListener(MainToolBar toolBar) {}
  public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException(); }
}
