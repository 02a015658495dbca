/*
 * Opens the owner dialog's popupMenu under the button this listener was built with whenever an
 * action fires.
 */
package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class PopupButtonListener
  implements ActionListener
{
  private ExportDialog owner;
  private final JButton menuButton;
  
  PopupButtonListener(ExportDialog dialog, JButton button)
  {
    this.owner = dialog;
    this.menuButton = button;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    // A y offset equal to the button height places the menu at the button's bottom edge, and an x
    // of -1 moves it one pixel left.
    owner.popupMenu.show(this.menuButton, -1, this.menuButton.getHeight());
  }
}
