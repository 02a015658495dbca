/*
 * Applies the dialog's changes only when checkValues accepts the current entries, and passes false
 * to applyChanges.
 */
package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidatedToggleListener
  implements ActionListener
{
  private ExportDialog owner;
  
  ValidatedToggleListener(ExportDialog dialog)
  {
    this.owner = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    if (owner.checkValues()) {
      ExportDialog.applyChanges(owner, false);
    }
  }
}
