package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to open the offer document from the menu
 */
final class OfferListener
      implements ActionListener
{
    /** Private fields *****************************************************************************************************************/
    private ExportDialog owner;

    /**
     * Constructor
     */
    OfferListener(ExportDialog exportDialog)
    {
        // Listener that opens the offer document for this dialog.
        this.owner = exportDialog;
    }

    /** Action listener of the button */
    public final void actionPerformed(ActionEvent e)
    {
        // Uses the same openDocument entry point as the tech and supplies-preview listeners,
        // differing only in the kind.
        ExportDialog.openDocument(this.owner, DocumentKind.Offer);
    }
}
