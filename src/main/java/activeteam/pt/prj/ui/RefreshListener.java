package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener
  implements ActionListener
{
  private ExportDialog owner;
  
  RefreshListener(ExportDialog paramExportDialog)
  {
    this.owner = paramExportDialog;
  }
  
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    ExportDialog.refresh(owner);
  }
}
