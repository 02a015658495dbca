package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to preview the tech doc from the menu
 */
final class TechListener
      implements ActionListener
{
    /** Private fields *****************************************************************************************************************/
    private ExportDialog owner;

    /**
     * Constructor
     */
    TechListener(ExportDialog exportDialog)
    {
        // Listener that opens the carpentry technical document for this dialog.
        this.owner = exportDialog;
    }

    /** Action listener of the button */
    public final void actionPerformed(ActionEvent e)
    {
        // Uses the shared openDocument entry point, differing from the offer and preview listeners
        // only in the kind.
        ExportDialog.openDocument(this.owner, DocumentKind.Tech);
    }
}
