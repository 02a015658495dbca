package activeteam.pt.prj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.local.PTMessages;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.RootFrameType;
import activeteam.pt.core.SplitType;
import activeteam.pt.core.SwingType;
import activeteam.pt.db.visitor.PricingVisitor;
import activeteam.pt.drawing.carpentry.BarPropsPanel;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.drawing.carpentry.SplitToolBar;
import activeteam.pt.drawing.carpentry.WndPanel;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.FrameData;
import activeteam.pt.drawing.core.ShapeBuilder;
import activeteam.pt.mainApp.ui.PTFrame;
import activeteam.pt.prj.core.ApplyStatus;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.PolygonShape;
import activeteam.pt.prj.ui.carpentry.ElemTreePanel;
import activeteam.ui.PosIntegerTextField;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** THROWAWAY data check (helper "data"); delete after use. */
public class ZzDataScratchTest {
  private static PTFrame frame;
  private static ElemTreePanel tree;

  @BeforeClass
  public static void start() throws Exception {
    frame = TestSupport.startApp();
    tree = TestSupport.find(frame.getContentPane(), ElemTreePanel.class);
  }

  private static CarpentryPrjElem newElem(String radioKey, String w, String h) throws Exception {
    TestSupport.onNextDialog(d -> {
      for (JRadioButton r : TestSupport.findAll(d, JRadioButton.class)) {
        if (r.getText().equals(PTMessages.getString(radioKey))) {
          r.doClick();
        }
      }
      TestSupport.press(d, null);
    });
    TestSupport.onNextDialog(d -> {
      List<PosIntegerTextField> f = TestSupport.findAll(d, PosIntegerTextField.class);
      f.get(0).setText(w);
      f.get(1).setText(h);
      TestSupport.press(d, null);
    });
    TestSupport.onNextDialog(d -> TestSupport.press(d, null));
    edt(() -> TestSupport.findAll(tree, AbstractButton.class).get(0).doClick());
    JTree t = TestSupport.find(tree, JTree.class);
    return (CarpentryPrjElem) ((DefaultMutableTreeNode) t.getSelectionPath().getLastPathComponent()).getUserObject();
  }

  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  private static void click(CarpentryPrjElem e, Point2D p) throws Exception {
    CarpentryDrawPanel d = e._uiPanel;
    edt(() -> d.mouseReleased(new MouseEvent(d, MouseEvent.MOUSE_RELEASED, 0, 0, (int) p.getX(), (int) p.getY(), 1, false)));
  }

  private static void key(CarpentryPrjElem e, int code) throws Exception {
    edt(() -> e._uiPanel.keyPressed(new KeyEvent(e._uiPanel, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
  }

  private static void press(String tip) throws Exception {
    for (AbstractButton b : TestSupport.findAll(TestSupport.find(frame.getContentPane(), SplitToolBar.class), AbstractButton.class)) {
      if (PTMessages.getString(tip).equals(b.getToolTipText())) {
        edt(b::doClick);
      }
    }
  }

  private static <T extends Component> T card(Class<T> type) {
    for (T c : TestSupport.findAll(frame.getContentPane(), type)) {
      if (c.isShowing()) {
        return c;
      }
    }
    return null;
  }

  private static String errors(CarpentryPrjElem e) {
    StringBuffer a = new StringBuffer(), b = new StringBuffer();
    e._rootFrame.collectErrors(a, b);
    return a.append(b).toString();
  }

  private static String captureErr(Runnable r) throws Exception {
    PrintStream old = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buf, true));
    try {
      edt(r);
    } finally {
      System.setErr(old);
    }
    return buf.toString();
  }

  @Test
  public void bothConfigsApplyEveryRootFrameType() throws Exception {
    AppControllerHolder.check(frame);
  }

  static class AppControllerHolder {
    static void check(PTFrame f) throws Exception {
      ExportDialog bar = TestSupport.find(f.getContentPane(), ExportDialog.class);
      for (String cfg : new String[] {"PVC", "Aluminium"}) {
        String range = cfg.equals("PVC") ? "PVC70" : "ALU60";
        bar.controller._settings._config = cfg;
        bar.controller.load();
        CarpentryPrj prj = new CarpentryPrj(bar.controller);
        CarpentryPrjElem e = new CarpentryPrjElem(prj._tmplLogic, prj._centralizerLogic);
        for (RootFrameType t : RootFrameType.values()) {
          assertEquals(cfg + t, ApplyStatus.Success, e.applyMaterials("white", range, range, "G24", t));
          assertNotNull(e._tProfile);
          assertNotNull(e._wndProfile);
          assertNotNull(e._doorsillProfile);
          assertNotNull(e._wideProfile);
          System.out.println("DATA " + cfg + " " + t + " frame=" + e._frameProfile + " t=" + e._tProfile + " wnd=" + e._wndProfile
              + " sill=" + e._doorsillProfile + "/" + e._doorsillWidth + " wide=" + e._wideProfile
              + " door=" + e.getDefaultProfile(FrameType.Door) + " bal=" + e.getDefaultProfile(FrameType.BalconyDoor)
              + " movable=" + e.getSplitProfile(SplitType.TwoWings, false) + " split=" + e.getSplitProfile(SplitType.Vertical, false));
        }
        // a door, priced
        e.applyMaterials("white", range, range, "G24", RootFrameType.Normal);
        e._name = "D1";
        e._group = "G";
        new ShapeBuilder(e, e._frameProfile, 250, 6000).build(1000, 0, 0, 0, 2200, 0, 0, 0, 0, 0, PolygonShape.Rectangle);
        e.markFrameClosed();
        CarpentryPrjElem[] holder = {e};
        edt(() -> {
          holder[0]._uiPanel = new CarpentryDrawPanel(holder[0]);
          holder[0]._rootFrame.addMobileFrame(new FrameData(FrameType.Door, SwingType.TurnOnly, OpeningType.Right), 0,
              holder[0].getDefaultProfile(FrameType.Door));
        });
        CarpentryPolygon leaf = e._rootFrame._mobileFrame;
        System.out.println("DATA door leaf " + leaf.getX() + "x" + leaf.getY() + " wnd=" + leaf._data._wndTmpl + " fit=" + leaf._data._fittingTmpl);
        assertEquals("", errors(e));
        prj._centralizerLogic.loadDatabase();
        PricingVisitor v = new PricingVisitor(prj._centralizerLogic.database);
        e._rootFrame.assignDescriptions();
        e._rootFrame.acceptVisitor(v);
        System.out.println("DATA door materials " + v._materials.keySet() + " price=" + v.getPrice());
        assertTrue(v._materials.containsKey("FT-D"));
        assertTrue(v._materials.containsKey("AC-DHND-W"));
        assertTrue(v._materials.containsKey(cfg.equals("PVC") ? "P70-D-W" : "A60-D-W"));
        // balcony door
        edt(() -> holder[0]._rootFrame._mobileFrame._frameData._frameType = FrameType.BalconyDoor);
        edt(() -> holder[0]._uiPanel.reloadAt(true, null));
        leaf = e._rootFrame._mobileFrame;
        System.out.println("DATA balcony leaf " + leaf._frameData._frameType + " " + leaf._data._frameTmpl + " wnd=" + leaf._data._wndTmpl + " fit=" + leaf._data._fittingTmpl + " err=" + errors(e));
        // the offer
        prj._prjElemList.add(e);
        bar.controller._settings._config = cfg;
        ExportDialog.reload(bar, prj, true);
        bar.controller.ptSettings._showDocsAsPDF = false;
        bar.controller.ptSettings._showDrawings = false;
        String path = bar.controller.getDocsDir() + "ScratchOffer.html";
        assertTrue(bar.writeOfferHtml(path));
        String offer = new String(Files.readAllBytes(Paths.get(path)));
        System.out.println("DATA offer " + cfg + ": " + offer.substring(offer.lastIndexOf("<h2>")).replace("\n", " "));
        assertTrue(offer.contains("<tr><td>G/D1</td>"));
        assertFalse(offer.contains(PTMessages.getString("DrawingErr")));
      }
      bar.controller._settings._config = "PVC";
      bar.controller.load();
    }
  }

  @Test
  public void slidingElementShowsItsCard() throws Exception {
    CarpentryPrjElem e = newElem("Sliding", "1500", "1400");
    assertTrue(e.isSliding());
    System.out.println("DATA sliding frame=" + e._frameProfile + " wnd=" + e._wndProfile);
    click(e, e._rootFrame.getMidPoint());
    press("MobileFrame");
    CarpentryPolygon sash = e._rootFrame._mobileFrame;
    assertNotNull(sash);
    System.out.println("DATA sliding sash " + sash._frameData._swingType + " " + sash.getX() + "x" + sash.getY() + " fit=" + sash._data._fittingTmpl + " wnd=" + sash._data._wndTmpl);
    click(e, sash.getMidPoint());
    assertNotNull(card(WndPanel.class));
    System.out.println("DATA sliding errors: " + errors(e));

    CarpentryPrjElem e2 = newElem("Sliding", "2000", "1400");
    click(e2, e2._rootFrame.getMidPoint());
    key(e2, KeyEvent.VK_V);
    CarpentryPolygon r = e2._rootFrame;
    System.out.println("DATA sliding V split " + r._splitType + " line=" + r._splitterLine._barTmpl
        + " p1=" + (r._splitPoly1._mobileFrame == null ? r._splitPoly1._frameData._swingType : r._splitPoly1._mobileFrame._frameData._swingType)
        + " errors: " + errors(e2));
    CarpentryPrjElem e3 = newElem("Sliding", "2000", "1400");
    click(e3, e3._rootFrame.getMidPoint());
    key(e3, KeyEvent.VK_2);
    System.out.println("DATA sliding 2 split " + e3._rootFrame._splitType + " line=" + e3._rootFrame._splitterLine._barTmpl + " errors: " + errors(e3));
    CarpentryPrjElem e4 = newElem("SlidingX2", "2000", "1400");
    System.out.println("DATA slidingX2 frame=" + e4._frameProfile);
  }

  @Test
  public void doorSillAndTwoWings() throws Exception {
    CarpentryPrjElem e = newElem("Normal", "1000", "2200");
    click(e, e._rootFrame._southBar.getAuxIntersection());
    BarPropsPanel p = card(BarPropsPanel.class);
    assertNotNull(p);
    JCheckBox sill = TestSupport.find(p, JCheckBox.class);
    assertTrue(sill.isVisible());
    String err = captureErr(sill::doClick);
    System.out.println("DATA sill stderr: [" + err + "] type=" + e._rootFrame._data._southBarProfileType + " bar=" + e._rootFrame._southBar._barTmpl
        + " width=" + e._rootFrame._southBar._usrProfileWidth + " closed=" + e.isFrameClosed());
    assertFalse(err.contains("OOPS"));
    assertEquals(ProfileType.DoorSill, e._rootFrame._data._southBarProfileType);
    // a door leaf on it and its wide bar
    click(e, e._rootFrame.getMidPoint());
    press("MobileFrame");
    CarpentryPolygon leaf = e._rootFrame._mobileFrame;
    edt(() -> leaf._frameData._frameType = FrameType.Door);
    edt(() -> e._uiPanel.reloadAt(true, null));
    CarpentryPolygon leaf2 = e._rootFrame._mobileFrame;
    System.out.println("DATA door on sill " + leaf2._frameData._frameType + " " + leaf2._data._frameTmpl + " fit=" + leaf2._data._fittingTmpl + " errors=" + errors(e));
    click(e, leaf2._southBar.getAuxIntersection());
    BarPropsPanel p2 = card(BarPropsPanel.class);
    JCheckBox wide = p2 == null ? null : TestSupport.find(p2, JCheckBox.class);
    if (wide != null && wide.isVisible()) {
      String err2 = captureErr(wide::doClick);
      System.out.println("DATA wide stderr: [" + err2 + "] type=" + e._rootFrame._mobileFrame._data._southBarProfileType + " bar=" + e._rootFrame._mobileFrame._southBar._barTmpl);
    } else {
      System.out.println("DATA wide check not shown");
    }

    CarpentryPrjElem w = newElem("Normal", "1500", "1400");
    click(w, w._rootFrame.getMidPoint());
    key(w, KeyEvent.VK_2);
    System.out.println("DATA two wings line=" + w._rootFrame._splitterLine._barTmpl + " errors=" + errors(w));
  }
}
