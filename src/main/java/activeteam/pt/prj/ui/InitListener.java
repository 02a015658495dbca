/*
 * Action listener that passes every event to ExportDialog.initialize for the dialog given at
 * construction, ignoring the event itself.
 */
package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InitListener
  implements ActionListener
{
  private ExportDialog owner;
  
  InitListener(ExportDialog dialog)
  {
    this.owner = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    ExportDialog.initialize(owner);
  }
}
