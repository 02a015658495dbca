package activeteam.pt.tmpl.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TODO
 */
public class ColorListener implements ActionListener {
  public ColorListener(CommonTmplPanel panel) {}
  public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException(); }
}
