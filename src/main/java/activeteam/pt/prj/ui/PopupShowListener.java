/*
 * Shows the owner's buttonMenu under the owner's menuButton, reading both from the dialog each
 * time an action fires instead of keeping its own copies.
 */
package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupShowListener
  implements ActionListener
{
  private ExportDialog owner;
  
  PopupShowListener(ExportDialog dialog)
  {
    this.owner = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    owner.buttonMenu.show(owner.menuButton, -1, owner.menuButton.getHeight());
  }
}
