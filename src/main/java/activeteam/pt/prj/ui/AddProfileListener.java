package activeteam.pt.prj.ui;

import activeteam.pt.prj.core.CarpentryPrjElem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TODO
 */
public class AddProfileListener implements ActionListener {
  public AddProfileListener(ProfilesPanel panel, CarpentryPrjElem element) {}
  public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException(); }
}
