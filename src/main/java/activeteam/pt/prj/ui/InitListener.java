package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InitListener
  implements ActionListener
{
  private ExportDialog owner;
  
  InitListener(ExportDialog paramExportDialog)
  {
    this.owner = paramExportDialog;
  }
  
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    ExportDialog.initialize(owner);
  }
}
