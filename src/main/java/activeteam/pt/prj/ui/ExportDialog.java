package activeteam.pt.prj.ui;

import activeteam.fileChooser.CustomFileViewFactory;
import activeteam.fileChooser.CustomFilterFactory;
import activeteam.local.PTMessages;
import activeteam.pt.db.visitor.PricingVisitor;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.prj.controller.PrjController;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.MaterialsPiece;
import activeteam.pt.prj.cutting.CuttingPlan;
import activeteam.pt.prj.ui.carpentry.ElemTreePanel;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.TmplMaterial;
import activeteam.toolkit.LogWriter;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Tool bar of the Project tab: the offer, technical and supplies documents, saving them as PDF, the technical
 * data as CSV and the project as a file, a new project, reload, refresh, the junk materials, the drawings
 * option and the validated toggle.
 */
public final class ExportDialog extends JToolBar
{
    /** The application */
    public AppController controller = null;
    /** The project shown */
    public PrjController project = null;
    /** Menu of the save button */
    public JPopupMenu popupMenu = new JPopupMenu();
    /** Menu of the documents button */
    public JPopupMenu buttonMenu = new JPopupMenu();
    /** The documents button */
    public JButton menuButton = new JButton(PTMessages.getString("Docs"));

    /**
     * Creates the tool bar of the project shown in the given tree.
     */
    public ExportDialog(ElemTreePanel tree)
    {
        super();
        this.tree = tree;
        this.setFloatable(false);

        // documents
        this.menuButton.addActionListener(new PopupShowListener(this));
        addItem(this.buttonMenu, DocumentKind.Offer.name(), new OfferListener(this));
        addItem(this.buttonMenu, DocumentKind.Tech.name(), new TechListener(this));
        // The supplies item is kept in a field because applyChanges enables it only while the
        // project is validated.
        this.suppliesItem = addItem(this.buttonMenu, DocumentKind.Supplies.name(), e -> openDocument(this, DocumentKind.Supplies));
        addItem(this.buttonMenu, DocumentKind.PreviewSupplies.name(), new PreviewSuppliesListener(this));
        this.add(this.menuButton);

        // saving
        JButton saveButton = new JButton(PTMessages.getString("Save"));
        saveButton.addActionListener(new PopupButtonListener(this, saveButton));
        addItem(this.popupMenu, "SaveOfferAsPdf", new OfferPdfListener(this));
        addItem(this.popupMenu, "SaveTechAsPdf", e -> runSaveAction(this, SaveAction.TechsPdf));
        addItem(this.popupMenu, "SaveTechAsCsv", e -> runSaveAction(this, SaveAction.TechsCsv));
        addItem(this.popupMenu, "SavePrjAs", e -> runSaveAction(this, SaveAction.Prj));
        this.add(saveButton);

        // project
        this.addSeparator();
        this.addButton("NewPrj", new InitListener(this));
        this.addButton("Reload", new ReloadListener(this));
        this.addButton("Refresh", new RefreshListener(this));
        this.addSeparator();
        this.junkCheckBox.addActionListener(new JunkMaterialsListener(this, this.junkCheckBox));
        this.add(this.junkCheckBox);
        this.drawingsCheckBox.addActionListener(new ShowDrawingsListener(this, this.drawingsCheckBox));
        this.add(this.drawingsCheckBox);
        this.validatedButton.addActionListener(new ValidatedToggleListener(this));
        this.add(this.validatedButton);
    }

    /** Shows the options of the given project */
    public final void setProject(PrjController project)
    {
        // The order matters: the controller is taken from the new project before the drawings
        // option and applyChanges read it.
        this.project = project;
        this.controller = project.settings;
        // The check box is ticked exactly when the project holds junk materials, as
        // selectJunkMaterials also keeps it.
        this.junkCheckBox.setSelected(!project.carpentryPrj._junkMaterials.isEmpty());
        this.drawingsCheckBox.setSelected(this.controller.ptSettings._showDrawings);
        // Takes the validated state from the project, which also enables or disables the supplies
        // item.
        applyChanges(this, true);
    }

    /** Writes the offer document, and its PDF when the settings ask for it */
    public final boolean createOfferDocument(String htmlPath)
    {
        // The && stops at a failed HTML write, so no PDF is made from a missing or partial file.
        return this.writeOfferHtml(htmlPath) && this.writePdf(htmlPath);
    }

    /** Checks the project before it is marked validated: no element may have errors */
    public final boolean checkValues()
    {
        // Only a validated project is checked, so turning the toggle off always succeeds.
        if (!this.validatedButton.isSelected())
            return true;
        StringBuilder errors = new StringBuilder();
        for (Object elem : this.project.carpentryPrj._prjElemList)
            errors.append(getErrors((CarpentryPrjElem) elem));
        if (errors.length() == 0)
            return true;
        JOptionPane.showMessageDialog(this.controller._mainFrame, "<html>" + PTMessages.getString("DrawingErr") + "<ul>" + errors,
                PTMessages.getString("Err"), JOptionPane.ERROR_MESSAGE);
        // The toggle is turned back off, so a project with errors cannot stay validated.
        this.validatedButton.setSelected(false);
        return false;
    }

    /** Chooser of the project file */
    public final JFileChooser getPrjFileChooser()
    {
        JFileChooser chooser = new JFileChooser(this.controller.getPrjsDir());
        chooser.setFileFilter(new FileNameExtensionFilter("PT (*.pwp)", "pwp"));
        return chooser;
    }

    /** Chooser of the CSV file */
    public final JFileChooser getCsvFileChooser()
    {
        JFileChooser chooser = new JFileChooser(this.controller.getDocsDir());
        chooser.setFileFilter(CustomFilterFactory.getCsvFilter());
        chooser.setFileView(CustomFileViewFactory.getCsvFileView());
        return chooser;
    }

    /** Chooser of the PDF file */
    public final JFileChooser getPdfFileChooser()
    {
        JFileChooser chooser = new JFileChooser(this.controller.getDocsDir());
        chooser.setFileFilter(new FileNameExtensionFilter("PDF (*.pdf)", "pdf"));
        return chooser;
    }

    /**
     * Writes the offer: each element with its drawing (when asked), its materials and price, and the total.
     * An element with errors is listed with them and not priced.
     */
    public final boolean writeOfferHtml(String path)
    {
        StringBuilder doc = new StringBuilder();
        StringBuilder lines = new StringBuilder();
        row(lines, "th", PTMessages.getString("Name"), PTMessages.getString("Pieces"), PTMessages.getString("Price"), PTMessages.getString("Total"));
        double total = 0;
        int nr = 0;
        for (Object o : this.project.carpentryPrj._prjElemList)
        {
            CarpentryPrjElem elem = (CarpentryPrjElem) o;
            doc.append("<h2>").append(elem.getFullName()).append("</h2>\n");
            if (this.controller.ptSettings._showDrawings)
            {
                // The drawing panel is made on demand and kept on the element, so later calls
                // reuse it.
                if (elem._uiPanel == null)
                    elem._uiPanel = new CarpentryDrawPanel(elem);
                // nr grows only for drawn elements, so the images are offer1, offer2 ... in the
                // HTML file's folder, matching the img tag below.
                elem._uiPanel.saveImage(new File(path).getParent() + "/offer" + ++nr, true, this.controller.carpentrySettings._colorPalette);
                doc.append("<img src=\"offer").append(nr).append(".bmp\">\n");
            }
            PricingVisitor takeOff = this.newTakeOff();
            // One piece is taken off, so the table and price are per piece. An element with errors
            // keeps its heading, drawing and error list but gets no row in the totals.
            if (!this.visit(elem, 1, takeOff, doc))
                continue;
            doc.append("<p>").append(elem._rootFrame.getX()).append(" x ").append(elem._rootFrame.getY()).append(' ')
                    .append(PTMessages.getString("mm")).append(", ").append(PTMessages.getString("Pieces")).append(": ").append(elem._piecesCount).append("</p>\n");
            doc.append("<table border=\"1\" cellpadding=\"3\">\n");
            row(doc, "th", PTMessages.getString("Code"), PTMessages.getString("Name"), PTMessages.getString("Quantity"), PTMessages.getString("Price"),
                    PTMessages.getString("Total"));
            for (PricingVisitor.Material m : takeOff._materials.values())
                row(doc, "td", m._code, m._name, quantity(m), format(m._price), format(m.getTotal()));
            double price = takeOff.getPrice();
            doc.append("</table>\n<p>").append(PTMessages.getString("Price")).append(": ").append(format(price)).append("</p>\n");
            // The summary multiplies by the piece count: a price of 120.50 for 3 pieces adds
            // 361.50.
            total += price * elem._piecesCount;
            row(lines, "td", elem.getFullName(), elem._piecesCount, format(price), format(price * elem._piecesCount));
        }
        // lines collects the summary rows during the loop and goes after all elements, in a table
        // of its own.
        row(lines, "th", PTMessages.getString("Total"), "", "", format(total));
        doc.append("<h2>").append(PTMessages.getString("Total")).append("</h2>\n<table border=\"1\" cellpadding=\"3\">\n").append(lines).append("</table>\n");
        return this.writeHtml(path, DocumentKind.Offer, doc);
    }

    /** Writes the technical document: each element's bars with their cut lengths and angles */
    public final boolean writeTechsHtml(String path)
    {
        StringBuilder doc = new StringBuilder();
        for (Object o : this.project.carpentryPrj._prjElemList)
        {
            CarpentryPrjElem elem = (CarpentryPrjElem) o;
            doc.append("<h2>").append(elem.getFullName()).append(" (").append(elem._piecesCount).append(' ').append(PTMessages.getString("pieces"))
                    .append(")</h2>\n");
            PricingVisitor takeOff = this.newTakeOff();
            // One piece only: the cut list is that of a single piece, and the heading gives how
            // many to make.
            if (!this.visit(elem, 1, takeOff, doc))
                continue;
            doc.append("<table border=\"1\" cellpadding=\"3\">\n");
            row(doc, "th", PTMessages.getString("Desc"), PTMessages.getString("Profiles"), PTMessages.getString("Length_mm"), "&ang;1 (&deg;)", "&ang;2 (&deg;)");
            for (PricingVisitor.Cut cut : takeOff._cuts)
                row(doc, "td", cut._descr, cut._tmpl._name, cut._length, cut._angle1, cut._angle2);
            doc.append("</table>\n");
        }
        return this.writeHtml(path, DocumentKind.Tech, doc);
    }

    /** Writes the technical document, and its PDF when the settings ask for it */
    static boolean createTechDocument(ExportDialog d, String htmlPath)
    {
        return d.writeTechsHtml(htmlPath) && d.writePdf(htmlPath);
    }

    /**
     * Writes the supplies: the materials to order for all pieces of all elements, the profiles in bars planned
     * by CuttingPlan with the junk materials used first; the full document adds the cutting plans.
     */
    static boolean createSuppliesDocument(ExportDialog d, String htmlPath, boolean full)
    {
        StringBuilder doc = new StringBuilder();
        StringBuilder plans = new StringBuilder();
        PricingVisitor takeOff = d.newTakeOff();
        for (Object o : d.project.carpentryPrj._prjElemList)
            d.visit((CarpentryPrjElem) o, ((CarpentryPrjElem) o)._piecesCount, takeOff, doc);
        doc.append("<table border=\"1\" cellpadding=\"3\">\n");
        row(doc, "th", PTMessages.getString("Code"), PTMessages.getString("Name"), PTMessages.getString("Quantity"));
        for (PricingVisitor.Material m : takeOff._materials.values())
        {
            if (!m.isCut())
            {
                row(doc, "td", m._code, m._name, quantity(m));
                continue;
            }
            // Materials that are cut are counted in bars from the cutting plan, not in their
            // take-off quantity.
            CuttingPlan plan = d.planCuts(takeOff, m._code);
            int bars = 0;
            plans.append("<h2>").append(m._code).append(' ').append(m._name).append("</h2>\n<table border=\"1\" cellpadding=\"3\">\n");
            row(plans, "th", PTMessages.getString("Length_mm"), PTMessages.getString("Pieces"), "");
            for (CuttingPlan.Bar bar : plan.results)
            {
                StringBuilder cuts = new StringBuilder();
                for (MaterialsPiece piece : bar._cuts)
                    cuts.append(cuts.length() == 0 ? "" : " + ").append(piece._length);
                row(plans, "td", bar._length + (bar._leftover ? " *" : ""), cuts, bar.getWaste());
                // Leftover bars are marked with * and not counted, as they are already on hand: a
                // plan of 4 bars, one of them leftover, orders 3 bars.
                bars += bar._leftover ? 0 : 1;
            }
            plans.append("</table>\n");
            row(doc, "td", m._code, m._name, bars + " " + PTMessages.getString("bars"));
        }
        doc.append("</table>\n");
        // The preview leaves out the cutting plans; only the full document appends them after the
        // materials table.
        return d.writeHtml(htmlPath, full ? DocumentKind.Supplies : DocumentKind.PreviewSupplies, full ? doc.append(plans) : doc) && d.writePdf(htmlPath);
    }

    /** Saves as the given action says, in the background */
    static void runSaveAction(ExportDialog d, SaveAction action)
    {
        new SaveTask(d, action).execute();
    }

    /** Starts a new project, after asking */
    static void initialize(ExportDialog d)
    {
        if (JOptionPane.showConfirmDialog(d.controller._mainFrame, PTMessages.getString("ConfirmNewPrj"), PTMessages.getString("Attention"),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            reload(d, new CarpentryPrj(d.controller), true);
    }

    /** Asks for the leftover bars to use first: a line per bar, its code and length */
    static void selectJunkMaterials(ExportDialog d)
    {
        LinkedList junk = d.project.carpentryPrj._junkMaterials;
        StringBuilder text = new StringBuilder();
        for (Object o : junk)
            text.append(((MaterialsPiece) o)._name).append(' ').append(((MaterialsPiece) o)._length).append('\n');
        JTextArea area = new JTextArea(text.toString(), 10, 25);
        Object[] message = { PTMessages.getString("Code") + " " + PTMessages.getString("Length_mm"), new JScrollPane(area) };
        if (JOptionPane.showConfirmDialog(d.controller._mainFrame, message, PTMessages.getString("JunkMaterials"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
        {
            // OK replaces the whole list with what the area holds; Cancel keeps it.
            junk.clear();
            for (String line : area.getText().split("\n"))
            {
                String[] words = line.trim().split("\\s+");
                // A line counts only as a code and a length of digits, as "ABC 3000"; any other
                // line, blank ones included, is dropped without notice.
                if (words.length == 2 && words[1].matches("\\d+"))
                    junk.add(new MaterialsPiece(Integer.parseInt(words[1]), 0, 1, words[0]));
            }
        }
        // Ticked only when the list is non-empty, after OK or Cancel alike.
        d.junkCheckBox.setSelected(!junk.isEmpty());
    }

    /** Creates the document of the given kind in the Docs folder and opens it, in the background */
    static void openDocument(ExportDialog d, DocumentKind kind)
    {
        new DocumentOpenWorker(d, kind, d.controller.getDocsDir() + kind).execute();
    }

    /** Shows the project's elements again */
    static void refresh(ExportDialog d)
    {
        d.tree.loadProject(d.project);
    }

    /** Shows the given project in the Project tab, its configuration applied again (appLoaded: the application runs in it) */
    static void reload(ExportDialog d, CarpentryPrj prj, boolean appLoaded)
    {
        d.project.carpentryPrj = prj;
        // The project's current configuration is applied again to the new project.
        prj.setConfig(prj.getConfig(), appLoaded);
        ((MainSplitPane) d.tree.getParent()).setProject(d.project);
    }

    /** Takes the validated state from the project (fromProject) or gives it to the project; supplies need it */
    static void applyChanges(ExportDialog d, boolean fromProject)
    {
        if (fromProject)
            d.validatedButton.setSelected(d.project.carpentryPrj._isSuppliesOut);
        else
            d.project.carpentryPrj._isSuppliesOut = d.validatedButton.isSelected();
        // Supplies can be made only for a validated project.
        d.suppliesItem.setEnabled(d.project.carpentryPrj._isSuppliesOut);
    }

    /** Private methods ****************************************************************************************************************/
    // an element's errors as list items, empty when none
    private String getErrors(CarpentryPrjElem elem)
    {
        StringBuffer frameErrors = new StringBuffer();
        StringBuffer profileErrors = new StringBuffer();
        // Frame errors come first, then profile errors, as one string of list items.
        elem._rootFrame.collectErrors(frameErrors, profileErrors);
        return frameErrors.append(profileErrors).toString();
    }

    // an empty take-off priced from the project's database
    private PricingVisitor newTakeOff()
    {
        this.project.carpentryPrj._centralizerLogic.loadDatabase();
        return new PricingVisitor(this.project.carpentryPrj._centralizerLogic.database);
    }

    // takes off the materials of the given pieces of the element, or lists its errors in the document (false)
    private boolean visit(CarpentryPrjElem elem, int pieces, PricingVisitor takeOff, StringBuilder doc)
    {
        String errors = this.getErrors(elem);
        if (errors.length() != 0)
        {
            doc.append("<p>").append(elem.getFullName()).append(": ").append(PTMessages.getString("DrawingErr")).append("</p>\n<ul>").append(errors)
                    .append("</ul>\n");
            return false;
        }
        elem._rootFrame.assignDescriptions();
        // The frame is visited once per piece, so quantities add up: with 3 pieces every material
        // is counted three times.
        for (int i = 0; i < pieces; i++)
            elem._rootFrame.acceptVisitor(takeOff);
        return true;
    }

    // plans the cuts of a bar material, the junk materials of that code first
    private CuttingPlan planCuts(PricingVisitor takeOff, String code)
    {
        LinkedList<MaterialsPiece> pieces = new LinkedList<MaterialsPiece>();
        for (PricingVisitor.Cut cut : takeOff._cuts)
            for (TmplMaterial tm : cut._tmpl._materials)
                if (tm._code.equals(code))
                    pieces.add(new MaterialsPiece(cut._length, 0, 1, code));
        LinkedList<MaterialsPiece> leftovers = new LinkedList<MaterialsPiece>();
        for (Object junk : this.project.carpentryPrj._junkMaterials)
            if (((MaterialsPiece) junk)._name.equals(code))
                leftovers.add((MaterialsPiece) junk);
        CuttingPlan plan = new CuttingPlan(pieces, leftovers, this.controller.carpentrySettings.getMaxPastedBarLen(), CuttingPlan.computeLimit(pieces.size()));
        plan.compute(10);
        return plan;
    }

    // converts the document to a PDF beside it, as SaveTask does, when the settings ask for PDF
    private boolean writePdf(String htmlPath)
    {
        // With PDF off this reports success, so the && chains in the callers go on.
        if (!this.controller.ptSettings._showDocsAsPDF)
            return true;
        try
        {
            // The converter's path is relative to the working directory, and waitFor blocks the
            // calling thread. Only exit code 0 counts as success, and its output is discarded.
            // Every ".html" in the path is replaced: "docs/Offer.html" gives "docs/Offer.pdf".
            return new ProcessBuilder("./html2pdf/html2pdf", "file://" + new File(htmlPath).getAbsolutePath(),
                    htmlPath.replace(".html", ".pdf")).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0;
        }
        catch (Exception e)
        {
            // A failure to start the converter or to wait for it is logged and reported as false.
            LogWriter.printLog(0, "Error while generating PDF file!", e);
            return false;
        }
    }

    // writes a document of the given kind with the project's title
    private boolean writeHtml(String path, DocumentKind kind, CharSequence body)
    {
        // The kind's name is also its message key, as in the documents menu.
        String title = PTMessages.getString(kind.name()) + " - " + this.project.carpentryPrj.getTitle();
        // The file is overwritten. A missing folder and an unknown encoding both raise
        // IOExceptions here and end as false.
        try (PrintWriter out = new PrintWriter(path, "UTF-8"))
        {
            out.print("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>\n<h1>" + title + "</h1>\n" + body + "</body></html>\n");
            return true;
        }
        catch (IOException e)
        {
            LogWriter.printLog(0, "Cannot write " + path, e);
            return false;
        }
    }

    // a table row of cells of the given tag
    private static void row(StringBuilder doc, String tag, Object... cells)
    {
        doc.append("<tr>");
        for (Object cell : cells)
            doc.append('<').append(tag).append('>').append(cell).append("</").append(tag).append('>');
        doc.append("</tr>\n");
    }

    // a material's quantity in its unit
    private static String quantity(PricingVisitor.Material m)
    {
        return format(m._quantity) + " " + PTMessages.getString(m.getUnit());
    }

    private static String format(double value)
    {
        // Locale.ROOT keeps the dot separator whatever the user's locale: 1234.5 gives "1234.50".
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private void addButton(String key, ActionListener listener)
    {
        JButton button = new JButton(PTMessages.getString(key));
        button.addActionListener(listener);
        this.add(button);
    }

    private static JMenuItem addItem(JPopupMenu menu, String key, ActionListener listener)
    {
        // JPopupMenu.add(String) creates the item; it is returned so callers can keep it.
        JMenuItem item = menu.add(PTMessages.getString(key));
        item.addActionListener(listener);
        return item;
    }

    /** Private fields *****************************************************************************************************************/
    private final ElemTreePanel tree;
    private final JMenuItem     suppliesItem;
    private final JCheckBox     junkCheckBox     = new JCheckBox(PTMessages.getString("JunkMaterials"));
    private final JCheckBox     drawingsCheckBox = new JCheckBox(PTMessages.getString("ShowDrawings"));
    private final JToggleButton validatedButton  = new JToggleButton(PTMessages.getString("Validated"));
}
