package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener
  implements ActionListener
{
  private ExportDialog owner;
  
  ReloadListener(ExportDialog paramExportDialog)
  {
    this.owner = paramExportDialog;
  }
  
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    ExportDialog.reload(owner, owner.project.carpentryPrj, false);
  }
}
