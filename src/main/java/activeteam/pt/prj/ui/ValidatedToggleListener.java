package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidatedToggleListener
  implements ActionListener
{
  private ExportDialog owner;
  
  ValidatedToggleListener(ExportDialog paramExportDialog)
  {
    this.owner = paramExportDialog;
  }
  
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    if (owner.checkValues()) {
      ExportDialog.applyChanges(owner, false);
    }
  }
}
