package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to preview the supplies from the menu
 */
final class PreviewSuppliesListener
      implements ActionListener
{
    /** Private fields *****************************************************************************************************************/
    private ExportDialog owner;

    /**
     * Constructor
     */
    PreviewSuppliesListener(ExportDialog dialog)
    {
        // Listener that opens the supplies preview for this dialog.
        this.owner = dialog;
    }

    /** Action listener of the button */
    public final void actionPerformed(ActionEvent e)
    {
        // PreviewSupplies builds the supplies document with the last flag false, unlike the
        // Supplies kind.
        ExportDialog.openDocument(this.owner, DocumentKind.PreviewSupplies);
    }
}
