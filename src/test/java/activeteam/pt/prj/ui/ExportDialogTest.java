package activeteam.pt.prj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.local.PTMessages;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.RootFrameType;
import activeteam.pt.core.SplitType;
import activeteam.pt.core.SwingType;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.drawing.core.CarpentryBar;
import activeteam.pt.drawing.core.FrameData;
import activeteam.pt.drawing.core.ShapeBuilder;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.PolygonShape;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Project tab's toolbar, run through its buttons and menu items on a project of two windows, a door and a
 * window whose sash no fitting fits; needs BROWSER naming stubs/browser/browser and wkhtmltopdf for the PDF.
 */
public class ExportDialogTest {
  /**
   * The file the browser command logs the opened documents to. BROWSER_LOG can change it.
   */
  private static final Path LOG = Paths.get(System.getenv().getOrDefault("BROWSER_LOG", "/tmp/pt-browser.log"));
  private static ExportDialog bar;
  private static CarpentryPrj prj;

  @BeforeClass
  public static void startApp() throws Exception {
    bar = TestSupport.find(TestSupport.startApp().getContentPane(), ExportDialog.class);
    // as the README's start does
    if (!Files.exists(Paths.get("html2pdf"))) {
      Files.createSymbolicLink(Paths.get("html2pdf"), Paths.get("stubs/html2pdf"));
    }
  }

  @Before
  public void openProject() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      bar.controller._settings._config = "PVC";
      // HTML without drawings, so the tests can read the documents. Single tests switch these on.
      bar.controller.ptSettings._showDocsAsPDF = false;
      bar.controller.ptSettings._showDrawings = false;
      prj = new CarpentryPrj(bar.controller);
      // W1 and W2 are priced. D1 and W3 are expected to report DrawingErr.
      prj._prjElemList.add(element("W1", 1200, 1400, FrameType.Wnd));
      prj._prjElemList.add(element("W2", 1000, 1200, FrameType.Wnd));
      prj._prjElemList.add(element("D1", 900, 2100, FrameType.Door));
      prj._prjElemList.add(element("W3", 1500, 1400, FrameType.Wnd));
      ExportDialog.reload(bar, prj, true);
    });
  }

  // an element as the drawing editor makes it: a frame split in two, with a sash or a door leaf in the first part
  private static CarpentryPrjElem element(String name, int width, int height, FrameType sash) {
    CarpentryPrjElem e = new CarpentryPrjElem(prj._tmplLogic, prj._centralizerLogic);
    e._name = name;
    e._group = "G";
    e.applyMaterials("white", "PVC70", "PVC70", "G24", RootFrameType.Normal);
    new ShapeBuilder(e, e._frameProfile, 250, 6000).build(width, 0, 0, 0, height, 0, 0, 0, 0, 0, PolygonShape.Rectangle);
    e._uiPanel = new CarpentryDrawPanel(e);
    e._uiPanel.selectElement(e._rootFrame);
    e._uiPanel.splitPolygon(SplitType.Vertical);
    // The sash or leaf goes into the first part of the vertical split, with the window profile.
    e._rootFrame._splitPoly1.addMobileFrame(new FrameData(sash, SwingType.TurnOnly, OpeningType.Right), 0, e._wndProfile);
    return e;
  }

  private static CarpentryPrjElem elem(int i) {
    return (CarpentryPrjElem) prj._prjElemList.get(i);
  }

  // clicks a menu item and gives the text of the document the stand-in browser is given
  private static String open(JPopupMenu menu, int item, String name) throws Exception {
    // Deleted so the wait below sees only what this click opens.
    Files.deleteIfExists(LOG);
    ((AbstractButton) menu.getComponent(item)).doClick();
    // Polls for up to 300 × 100 ms = 30 s until the document's name appears in the log.
    for (int i = 0; i < 300 && !(Files.exists(LOG) && new String(Files.readAllBytes(LOG)).contains(name)); i++) {
      Thread.sleep(100);
    }
    // The content is read from the documents directory; the log only signals that it was opened.
    return new String(Files.readAllBytes(Paths.get(bar.controller.getDocsDir() + name)));
  }

  // clicks a save item, answers the file chooser with the given file and waits for the file
  private static File save(int item, String name) throws Exception {
    File file = new File(bar.controller.getDocsDir() + name);
    // Deleted so the length check below waits for the new file and not an old one.
    file.delete();
    boolean[] onEdt = new boolean[1];
    TestSupport.onNextDialog(d -> {
      // shown by the event dispatch thread, which waits in it
      onEdt[0] = Arrays.stream(new Throwable().getStackTrace()).anyMatch(f -> f.getMethodName().equals("showSaveDialog"));
      JFileChooser chooser = TestSupport.find(d.getContentPane(), JFileChooser.class);
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    ((AbstractButton) bar.popupMenu.getComponent(item)).doClick();
    // A nonzero length shows the writing has started. The extra 300 ms lets it finish.
    for (int i = 0; i < 300 && file.length() == 0; i++) {
      Thread.sleep(100);
    }
    Thread.sleep(300);
    assertTrue(onEdt[0]);
    return file;
  }

  private static void click(String key) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // Buttons are matched by their localized text, and every match is clicked.
      for (AbstractButton b : TestSupport.findAll(bar, AbstractButton.class)) {
        if (b.getText().equals(PTMessages.getString(key))) {
          b.doClick();
        }
      }
    });
  }

  @Test
  public void offerTotalIsTheSumOfItsLinesAndElementsWithErrorsAreReported() throws Exception {
    String offer = open(bar.buttonMenu, 0, "Offer.html");
    // The priced lines follow the last heading.
    String lines = offer.substring(offer.lastIndexOf("<h2>"));
    // Groups: the element's name, and its line total after the quantity 1 and the unit price.
    Matcher line = Pattern.compile("<tr><td>G/(\\w+)</td><td>1</td><td>[\\d.]+</td><td>([\\d.]+)</td></tr>").matcher(lines);
    double sum = 0;
    String priced = "";
    while (line.find()) {
      priced += line.group(1);
      sum += Double.parseDouble(line.group(2));
    }
    assertEquals("W1W2", priced);
    // The last row holds the sum with two decimals.
    assertTrue(lines.endsWith(String.format("<th>%.2f</th></tr>\n</table>\n</body></html>\n", sum)));
    assertTrue(offer.contains("<p>G/D1: " + PTMessages.getString("DrawingErr")));
    assertTrue(offer.contains("<p>G/W3: " + PTMessages.getString("DrawingErr")));
  }

  @Test
  public void techListsTheDrawnCutLengthsAndAngles() throws Exception {
    String tech = open(bar.buttonMenu, 1, "Tech.html");
    for (Object b : elem(0)._rootFrame._barList) {
      // Frame bars are cut at 45° at both ends.
      assertTrue(tech.contains("<td>Frame PVC70</td><td>" + Math.round(((CarpentryBar) b).getLength()) + "</td><td>45</td><td>45</td>"));
    }
    // The T bar is cut at 90° at both ends.
    assertTrue(tech.contains("<td>T PVC70</td><td>" + Math.round(elem(0)._rootFrame._splitterLine.getLength()) + "</td><td>90</td><td>90</td>"));
  }

  @Test
  public void suppliesPlanTheBarsWithTheJunkMaterialsFirst() throws Exception {
    TestSupport.onNextDialog(d -> {
      // The malformed line is dropped, so one junk material is kept.
      TestSupport.find(d.getContentPane(), javax.swing.JTextArea.class).setText("P70-F-W 3000\nwrong line\n");
      TestSupport.press(d, null);
    });
    click("JunkMaterials");
    assertEquals(1, prj._junkMaterials.size());
    String preview = open(bar.buttonMenu, 3, "PreviewSupplies.html");
    assertTrue(preview.contains("<tr><td>P70-F-W</td><td>Frame</td><td>2 " + PTMessages.getString("bars") + "</td></tr>"));
    // The preview does not use up the junk bar. Only the validated supplies mark it with "3000 *".
    assertFalse(preview.contains("3000 *"));
    // W3 and D1 have errors and would block Validated. Removing the last first leaves D1 at index
    // 2.
    prj._prjElemList.removeLast();
    prj._prjElemList.remove(2);
    click("Validated");
    assertTrue(prj._isSuppliesOut);
    assertTrue(open(bar.buttonMenu, 2, "Supplies.html").contains("<td>3000 *</td>"));
  }

  @Test
  public void validatedIsRefusedWhileAnElementHasErrors() throws Exception {
    click("Validated");
    assertFalse(prj._isSuppliesOut);
    // The supplies item stays disabled while supplies are not out.
    assertFalse(bar.buttonMenu.getComponent(2).isEnabled());
  }

  @Test
  public void offerAndTechAreSavedAsPdfAndDocumentsOpenAsPdf() throws Exception {
    assertTrue(new String(Files.readAllBytes(save(0, "offer.pdf").toPath())).startsWith("%PDF"));
    assertTrue(new String(Files.readAllBytes(save(1, "tech.pdf").toPath())).startsWith("%PDF"));
    bar.controller.ptSettings._showDocsAsPDF = true;
    open(bar.buttonMenu, 1, "Tech.pdf");
    assertTrue(new String(Files.readAllBytes(Paths.get(bar.controller.getDocsDir() + "Tech.pdf"))).startsWith("%PDF"));
  }

  @Test
  public void csvHasARowPerBarWithItsCutLengthAndPieces() throws Exception {
    elem(0)._piecesCount = 2;
    List<String> rows = Files.readAllLines(save(2, "tech.csv").toPath());
    // frame, T, sash and the beads of both glasses, as the technical document lists them; D1 has errors
    assertEquals(4 + 1 + 4 + 4 + 4, rows.stream().filter(r -> r.startsWith("G/W1")).count());
    long south = Math.round(elem(0)._rootFrame._southBar.getLength());
    // The last column is the element's pieces count.
    assertTrue(rows.stream().anyMatch(r -> r.startsWith("G/W1") && r.endsWith(";Frame PVC70;" + south + ";45;45;2")));
    assertFalse(rows.stream().anyMatch(r -> r.startsWith("G/D1")));
  }

  @Test
  public void projectIsSavedAsPwp() throws Exception {
    File file = save(3, "saved.pwp");
    // All 4 elements come back, the ones with errors too.
    assertEquals(4, CarpentryPrj.load(bar.controller, file.getPath(), null)._prjElemList.size());
  }

  @Test
  public void drawingsAreShownInTheOffer() throws Exception {
    click("ShowDrawings");
    assertTrue(bar.controller.ptSettings._showDrawings);
    assertTrue(open(bar.buttonMenu, 0, "Offer.html").contains("<img src=\"offer1.bmp\">"));
    assertTrue(new File(bar.controller.getDocsDir() + "offer1.bmp").length() > 0);
  }

  @Test
  public void newProjectReloadAndRefresh() throws Exception {
    JTree tree = TestSupport.find(bar.controller._mainFrame.getContentPane(), JTree.class);
    // W3 is removed before Refresh, so the row count reflects the tree after the refresh.
    prj._prjElemList.removeLast();
    click("Refresh");
    int rows = tree.getRowCount();
    bar.controller._settings._config = "Aluminium";
    click("Reload");
    // Reload brings back the project's configuration over the current one.
    assertEquals("PVC", bar.controller._settings._config);
    click("NewPrj");
    assertTrue(bar.project.carpentryPrj._prjElemList.isEmpty());
    assertTrue(tree.getRowCount() < rows);
  }
}
