package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupShowListener
  implements ActionListener
{
  private ExportDialog owner;
  
  PopupShowListener(ExportDialog paramExportDialog)
  {
    this.owner = paramExportDialog;
  }
  
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    owner.buttonMenu.show(owner.menuButton, -1, owner.menuButton.getHeight());
  }
}
