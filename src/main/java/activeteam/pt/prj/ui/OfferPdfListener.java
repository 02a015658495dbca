package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OfferPdfListener
  implements ActionListener
{
  private ExportDialog owner;
  
  OfferPdfListener(ExportDialog paramExportDialog)
  {
    this.owner = paramExportDialog;
  }
  
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    ExportDialog.runSaveAction(owner, SaveAction.OfferPdf);
  }
}
