package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class PopupButtonListener
  implements ActionListener
{
  private ExportDialog owner;
  private final JButton menuButton;
  
  PopupButtonListener(ExportDialog paramExportDialog, JButton paramJButton)
  {
    this.owner = paramExportDialog;
    this.menuButton = paramJButton;
  }
  
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    owner.popupMenu.show(this.menuButton, -1, this.menuButton.getHeight());
  }
}
