/*
 * Action listener that calls ExportDialog.refresh on its owning dialog for each event it receives.
 */
package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener
  implements ActionListener
{
  private ExportDialog owner;
  
  RefreshListener(ExportDialog dialog)
  {
    this.owner = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    ExportDialog.refresh(owner);
  }
}
