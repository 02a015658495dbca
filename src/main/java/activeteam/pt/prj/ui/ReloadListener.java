/*
 * Reloads the owner dialog from its project's carpentry project on each action, passing false as
 * the last argument to ExportDialog.reload.
 */
package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener
  implements ActionListener
{
  private ExportDialog owner;
  
  ReloadListener(ExportDialog dialog)
  {
    this.owner = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    ExportDialog.reload(owner, owner.project.carpentryPrj, false);
  }
}
