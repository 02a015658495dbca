package activeteam.pt.prj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.pt.core.RootFrameType;
import activeteam.pt.core.SplitType;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.drawing.core.ShapeBuilder;
import activeteam.pt.mainApp.ui.PTFrame;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.PolygonShape;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Project tab's toolbar jobs, run through its buttons and menu items.
 */
public class ExportDialogTest {
  private static PTFrame frame;
  private static ExportDialog bar;

  @BeforeClass
  public static void start() throws Exception {
    frame = TestSupport.startApp();
    bar = TestSupport.find(frame.getContentPane(), ExportDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      CarpentryPrj prj = bar.project.carpentryPrj;
      prj._prjElemList.add(element(prj, "W1", 1500, 1400, true));
      prj._prjElemList.add(element(prj, "W2", 1200, 1400, true));
      prj._prjElemList.add(element(prj, "D1", 900, 2100, false));
      ExportDialog.refresh(bar);
    });
  }

  static CarpentryPrjElem element(CarpentryPrj prj, String name, int w, int h, boolean split) {
    CarpentryPrjElem e = new CarpentryPrjElem(prj._tmplLogic, prj._centralizerLogic);
    e._name = name;
    e._group = "G";
    e.applyMaterials("white", "PVC70", "any", "G24", RootFrameType.Normal);
    new ShapeBuilder(e, e._frameProfile, 250, 6000).build(w, 0, 0, 0, h, 0, 0, 0, 0, 0, PolygonShape.Rectangle);
    e._uiPanel = new CarpentryDrawPanel(e);
    if (split) {
      e._uiPanel.selectElement(e._rootFrame);
      e._uiPanel.splitPolygon(SplitType.Vertical);
      e._uiPanel.selectElement(e._rootFrame._splitPoly1);
      e._uiPanel.swingFrame();
    }
    return e;
  }

  @Test
  public void offer() throws Exception {
    Path doc = Paths.get(bar.controller.getDocsDir() + "Offer.html");
    Files.deleteIfExists(doc);
    SwingUtilities.invokeAndWait(() -> bar.buttonMenu.getComponent(0));
    ((javax.swing.JMenuItem) bar.buttonMenu.getComponent(0)).doClick();
    for (int i = 0; i < 100 && !Files.exists(doc); i++) Thread.sleep(100);
    Thread.sleep(500);
    System.out.println(new String(Files.readAllBytes(doc)));
    ((javax.swing.JMenuItem) bar.buttonMenu.getComponent(1)).doClick();
    Thread.sleep(3000);
    System.out.println(new String(Files.readAllBytes(Paths.get(bar.controller.getDocsDir() + "Tech.html"))));
    ((javax.swing.JMenuItem) bar.buttonMenu.getComponent(3)).doClick();
    Thread.sleep(3000);
    System.out.println(new String(Files.readAllBytes(Paths.get(bar.controller.getDocsDir() + "PreviewSupplies.html"))));
  }
}
