/*
 * Action listener that runs the OfferPdf save action through ExportDialog.runSaveAction for its
 * owning dialog on each event.
 */
package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OfferPdfListener
  implements ActionListener
{
  private ExportDialog owner;
  
  OfferPdfListener(ExportDialog dialog)
  {
    this.owner = dialog;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    ExportDialog.runSaveAction(owner, SaveAction.OfferPdf);
  }
}
