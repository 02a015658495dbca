package activeteam.pt.prj.ui;

import activeteam.toolkit.BrowserControl;

import java.awt.Cursor;

import javax.swing.SwingWorker;

/**
 * SwingWorker to open a document depending on the kind, with a wait cursor shown.
 */
final class DocumentOpenWorker extends SwingWorker
{
    /**
     * Constructor
     */
    DocumentOpenWorker(ExportDialog owner, DocumentKind kind, String baseName)
    {
        // Only the inputs are stored here; document creation and opening both run in
        // doInBackground once the worker is executed.
        this.owner = owner;
        this.kind = kind;
        this.baseName = baseName;
    }

    /** Override the end of the worker */
    protected final void done()
    {}

    /** Create the document and open it */
    public final Object doInBackground()
    {
        // fields
        boolean wereDocumentsCreated = false;

        // set the cursor to a wait cursor
        this.owner.controller._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // create the html document depending on the selected kind
        switch (this.kind)
        {
            // A kind without a case below leaves wereDocumentsCreated false, so nothing is opened
            // for it.
            case Offer: // create the offer document
                {
                    // Every kind writes to baseName plus ".html", while the open step below passes
                    // the bare baseName together with the PDF setting.
                    wereDocumentsCreated = this.owner.createOfferDocument(this.baseName + ".html");
                }
                break;
            case Tech: // create the carpentry technical doc
                {
                    wereDocumentsCreated = ExportDialog.createTechDocument(this.owner, this.baseName + ".html");
                }
                break;
            case Supplies:
                {
                    // Supplies and PreviewSupplies share one builder and differ only in the last
                    // flag: true here, false for the preview.
                    wereDocumentsCreated = ExportDialog.createSuppliesDocument(this.owner, this.baseName + ".html", true);
                }
                break;
            case PreviewSupplies:
                {
                    wereDocumentsCreated = ExportDialog.createSuppliesDocument(this.owner, this.baseName + ".html", false);
                }
                break;
        }

        // open the document(s)
        if (wereDocumentsCreated)
            BrowserControl.displayFile(this.baseName, this.owner.controller.ptSettings._showDocsAsPDF);

        // set the cursor to a default cursor again
        this.owner.controller._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // and return
        return null;
    }

    /** Private fields *****************************************************************************************************************/
    private ExportDialog owner;
    private final DocumentKind kind;
    private final String       baseName;
}
