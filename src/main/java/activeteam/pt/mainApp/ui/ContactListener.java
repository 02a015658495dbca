package activeteam.pt.mainApp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TODO
 */
public class ContactListener implements ActionListener {
  public ContactListener(MainToolBar toolBar) {}
  public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException(); }
}
