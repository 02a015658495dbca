package activeteam.pt.mainApp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TODO
 */
public class CalcListener implements ActionListener {
  public CalcListener(MainToolBar toolBar) {}
  public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException(); }
}
