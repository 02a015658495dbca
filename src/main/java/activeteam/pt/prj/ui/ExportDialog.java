package activeteam.pt.prj.ui;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.ui.carpentry.ElemTreePanel;
import activeteam.pt.settings.app.AppController;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * TODO
 */
public class ExportDialog extends JToolBar {
  public AppController controller;
  public activeteam.pt.prj.controller.PrjController project;
  public JPopupMenu popupMenu;
  public JPopupMenu buttonMenu;
  public JButton menuButton;
  public ExportDialog(ElemTreePanel tree) {}
  public void setProject(activeteam.pt.prj.controller.PrjController project) { throw new UnsupportedOperationException(); }
  public boolean createOfferDocument(String htmlPath) { throw new UnsupportedOperationException(); }
  public boolean checkValues() { throw new UnsupportedOperationException(); }
  public JFileChooser getPrjFileChooser() { throw new UnsupportedOperationException(); }
  public JFileChooser getCsvFileChooser() { throw new UnsupportedOperationException(); }
  public JFileChooser getPdfFileChooser() { throw new UnsupportedOperationException(); }
  public boolean writeOfferHtml(String path) { throw new UnsupportedOperationException(); }
  public boolean writeTechsHtml(String path) { throw new UnsupportedOperationException(); }
  public static boolean createTechDocument(ExportDialog d, String htmlPath) { throw new UnsupportedOperationException(); }
  public static boolean createSuppliesDocument(ExportDialog d, String htmlPath, boolean full) { throw new UnsupportedOperationException(); }
  public static void runSaveAction(ExportDialog d, SaveAction action) { throw new UnsupportedOperationException(); }
  public static void initialize(ExportDialog d) { throw new UnsupportedOperationException(); }
  public static void selectJunkMaterials(ExportDialog d) { throw new UnsupportedOperationException(); }
  public static void openDocument(ExportDialog d, DocumentKind kind) { throw new UnsupportedOperationException(); }
  public static void refresh(ExportDialog d) { throw new UnsupportedOperationException(); }
  public static void reload(ExportDialog d, CarpentryPrj prj, boolean flag) { throw new UnsupportedOperationException(); }
  public static void applyChanges(ExportDialog d, boolean flag) { throw new UnsupportedOperationException(); }
}
