/*
 * Exercises the element drawing editor inside one PTFrame shared by all tests. newElem goes
 * through the three new-element dialogs to add a 1500 by 1400 element; each test then drives its
 * CarpentryDrawPanel by calling the mouse and key handlers directly, presses split-toolbar buttons
 * found by localized tooltip, and edits whichever property card is showing. Everything touching
 * Swing runs through edt, which waits on the event thread, while dialogs are answered by the
 * TestSupport watcher from answers queued in order beforehand. Checks read the element's polygon
 * tree, its split parts, sashes and bars, to see what each action built or refused.
 */
package activeteam.pt.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.local.PTMessages;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.SplitType;
import activeteam.pt.core.SwingType;
import activeteam.pt.core.TmplType;
import activeteam.pt.drawing.carpentry.BarPropsPanel;
import activeteam.pt.drawing.carpentry.CarpentryBarPanel;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.drawing.carpentry.GlassBeadPanel;
import activeteam.pt.drawing.carpentry.SplitToolBar;
import activeteam.pt.drawing.carpentry.SplitterLinePanel;
import activeteam.pt.drawing.carpentry.WndPropsPanel;
import activeteam.pt.drawing.core.CarpentryArc;
import activeteam.pt.drawing.core.CarpentryLine;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.Paintable;
import activeteam.pt.drawing.core.ShapeBuilder;
import activeteam.pt.mainApp.ui.PTFrame;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.PolygonShape;
import activeteam.pt.prj.ui.ExportDialog;
import activeteam.pt.prj.ui.carpentry.ElemPropertiesPanel;
import activeteam.pt.prj.ui.carpentry.ElemTreePanel;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.ui.IntegerTextField;
import activeteam.ui.PosIntegerTextField;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The drawing editor of new elements, used as ElemPropertiesPanel joins it: the drawing panel, its keys and mouse,
 * the split toolbar and the property cards.
 */
public class DrawingEditorTest {
  /**
   * Opened once for the class; every test adds another element to its project.
   */
  private static PTFrame frame;
  private static ElemTreePanel tree;

  @BeforeClass
  public static void start() throws Exception {
    // startApp also starts the dialog answerer that the queued answers below rely on.
    frame = TestSupport.startApp();
    tree = TestSupport.find(frame.getContentPane(), ElemTreePanel.class);
  }

  /** Adds a 1500 x 1400 rectangle through the new-element dialogs: materials, shape and dimensions, options. */
  private static CarpentryPrjElem newElem() throws Exception {
    // Answers are queued before the click and used in the order the dialogs appear: the first and
    // last take their default button, the second gets width and height in its first two
    // positive-integer fields.
    TestSupport.onNextDialog(d -> TestSupport.press(d, null));
    TestSupport.onNextDialog(d -> {
      List<PosIntegerTextField> f = TestSupport.findAll(d, PosIntegerTextField.class);
      f.get(0).setText("1500");
      f.get(1).setText("1400");
      TestSupport.press(d, null);
    });
    TestSupport.onNextDialog(d -> TestSupport.press(d, null));
    // The first button of the element tree adds an element; the new one is read from the tree's
    // selection after the click.
    edt(() -> TestSupport.findAll(tree, AbstractButton.class).get(0).doClick());
    JTree t = TestSupport.find(tree, JTree.class);
    return (CarpentryPrjElem) ((DefaultMutableTreeNode) t.getSelectionPath().getLastPathComponent()).getUserObject();
  }

  private static void edt(Runnable r) throws Exception {
    // Blocks until r has run on the event thread, so the next line sees its effects; an exception
    // in r comes back wrapped in an InvocationTargetException.
    SwingUtilities.invokeAndWait(r);
  }

  private static void click(CarpentryPrjElem e, Point2D p) throws Exception {
    CarpentryDrawPanel d = e._uiPanel;
    // Only mouseReleased is delivered, with no modifiers and a click count of 1; coordinates are
    // truncated to whole pixels, so a midpoint at 12.7 becomes 12.
    edt(() -> d.mouseReleased(new MouseEvent(d, MouseEvent.MOUSE_RELEASED, 0, 0, (int) p.getX(), (int) p.getY(), 1, false)));
  }

  private static void key(CarpentryPrjElem e, int code) throws Exception {
    // Calls the key handler straight away, so no keyboard focus is needed.
    edt(() -> e._uiPanel.keyPressed(new KeyEvent(e._uiPanel, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
  }

  private static AbstractButton tool(String tip) {
    // Matches the tooltip against the localized text of the given key; returns null when no
    // split-toolbar button has it.
    for (AbstractButton b : TestSupport.findAll(TestSupport.find(frame.getContentPane(), SplitToolBar.class), AbstractButton.class)) {
      if (PTMessages.getString(tip).equals(b.getToolTipText())) {
        return b;
      }
    }
    return null;
  }

  private static void press(String tip) throws Exception {
    edt(tool(tip)::doClick);
  }

  /** The property card on show. */
  private static <T extends Component> T card(Class<T> type) {
    // Cards of one kind can exist more than once in the frame; only the showing one belongs to the
    // current selection. Null when none is showing.
    for (T c : TestSupport.findAll(frame.getContentPane(), type)) {
      if (c.isShowing()) {
        return c;
      }
    }
    return null;
  }

  /** Answers the next message dialog and gives back its message. */
  private static String[] nextMessage() {
    String[] msg = new String[1];
    TestSupport.onNextDialog(d -> {
      // The array is filled later by the watcher when the dialog appears, so it holds the message
      // only after the action that shows it; string concatenation turns the message into text.
      msg[0] = "" + TestSupport.find(d, JOptionPane.class).getMessage();
      TestSupport.press(d, null);
    });
    return msg;
  }

  @Test
  public void shapeIsBuiltFromDimensionsAndBadOnesAreShown() throws Exception {
    CarpentryPrjElem e = newElem();
    // The root frame's X and Y hold the width and height typed into the dialog.
    assertEquals(1500, e._rootFrame.getX());
    assertEquals(1400, e._rootFrame.getY());
    assertTrue(e._uiPanel.isShowing());

    String[] shown = new String[1];
    // A second element with height 100: the third dialog is expected to show the error in a red
    // label and is cancelled, so no element is added.
    TestSupport.onNextDialog(d -> TestSupport.press(d, null));
    TestSupport.onNextDialog(d -> {
      TestSupport.findAll(d, PosIntegerTextField.class).get(1).setText("100");
      TestSupport.press(d, null);
    });
    TestSupport.onNextDialog(d -> {
      for (JLabel l : TestSupport.findAll(d, JLabel.class)) {
        if (l.getForeground().equals(java.awt.Color.RED)) {
          shown[0] = l.getText();
        }
      }
      TestSupport.press(d, UIManager.getString("OptionPane.cancelButtonText"));
    });
    edt(() -> TestSupport.findAll(tree, AbstractButton.class).get(0).doClick());
    assertEquals(PTMessages.getString("InvalidDim"), shown[0]);
  }

  @Test
  public void freeFrameIsDrawnPointByPointAndClosedWithEnter() throws Exception {
    CarpentryPrjElem e = newElem();
    // Rebuilding with the Custom shape and zero sizes leaves a frame to be drawn by hand; a new
    // draw panel is made and selected so clicks reach it.
    new ShapeBuilder(e, e._frameProfile, 250, 6000).build(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, PolygonShape.Custom);
    edt(() -> {
      e._uiPanel = new CarpentryDrawPanel(e);
      TestSupport.find(frame.getContentPane(), ElemPropertiesPanel.class).setSelection(null, new LinkedList<>(List.of(e)), null);
    });
    // The points span 125 by 100 pixels; the expected 1000 by 800 mm match 8 mm per pixel, the
    // scale that ResetZoom restores.
    for (int[] p : new int[][] {{20, 20}, {145, 20}, {145, 120}, {20, 120}}) {
      click(e, new Point2D.Double(p[0], p[1]));
    }
    // The clicks only place points; Enter is what closes the outline.
    assertFalse(e.isFrameClosed());
    key(e, KeyEvent.VK_ENTER);
    assertTrue(e.isFrameClosed());
    assertEquals(1000, e._rootFrame.getX());
    assertEquals(800, e._rootFrame.getY());
  }

  @Test
  public void splitsSashAndRefusedSplit() throws Exception {
    CarpentryPrjElem e = newElem();
    // Clicking a polygon's midpoint selects it, so the next tool or key acts on it.
    click(e, e._rootFrame.getMidPoint());
    press("HorizT");
    CarpentryPolygon root = e._rootFrame;
    assertEquals(SplitType.Horizontal, root._splitType);

    click(e, root._splitPoly1.getMidPoint());
    press("MobileFrame");
    CarpentryPolygon sash = root._splitPoly1._mobileFrame;
    assertEquals(SwingType.TurnOnly, sash._frameData._swingType);

    click(e, root._splitPoly2.getMidPoint());
    // The V key splits the selected part vertically, as a toolbar button would.
    key(e, KeyEvent.VK_V);
    assertEquals(SplitType.Vertical, root._splitPoly2._splitType);

    click(e, sash.getMidPoint());
    // Queued before the key, since the refusal shows a message dialog; splitting a sash into two
    // wings must fail and leave it unsplit.
    String[] msg = nextMessage();
    key(e, KeyEvent.VK_2);
    assertEquals(PTMessages.getString("OpFailed"), msg[0]);
    assertEquals(SplitType.None, sash._splitType);
  }

  @Test
  public void twoWingsEqualPartsDeleteSelectAndZoom() throws Exception {
    CarpentryPrjElem e = newElem();
    click(e, e._rootFrame.getMidPoint());
    // Key 2 makes two sashes on the selected frame; the second gets TiltTurn and the first is
    // linked to it as a brother.
    key(e, KeyEvent.VK_2);
    assertEquals(SwingType.TiltTurn, e._rootFrame._splitPoly2._mobileFrame._frameData._swingType);
    assertTrue(e._rootFrame._splitPoly1._mobileFrame.hasBrother());
    // Delete then removes the splitter line, and the assert checks it is gone from the root.
    key(e, KeyEvent.VK_DELETE);
    assertNull(e._rootFrame._splitterLine);

    click(e, e._rootFrame.getMidPoint());
    TestSupport.onNextDialog(d -> {
      TestSupport.find(d, PosIntegerTextField.class).setText("3");
      TestSupport.press(d, null);
    });
    edt(() -> e._uiPanel.showEqualSplitDialog());
    CarpentryPolygon root = e._rootFrame;
    // Two T profiles sit between three parts, so their widths are taken off before dividing: an
    // inner length of 1380 with a T width of 90 gives (1380 - 180) / 3 = 400 each, within 1 mm.
    double part = (root._southBar.getInnerLength() - 2 * ProfileTmpl.getWidth(e._tProfile, FrameType.Wnd, ProfileType.T)) / 3;
    for (CarpentryPolygon p : new CarpentryPolygon[] {root._splitPoly1, root._splitPoly2._splitPoly1, root._splitPoly2._splitPoly2}) {
      assertEquals(part, p._southBar.getInnerLength(), 1);
    }

    click(e, root._splitPoly2._splitPoly1.getMidPoint());
    // T on a part selects its parent's splitter line; clicking the part again selects it back so
    // SupportFrame acts on it.
    key(e, KeyEvent.VK_T);
    assertTrue(root._splitPoly2._splitterLine.isSelected());
    click(e, root._splitPoly2._splitPoly1.getMidPoint());
    assertTrue(tool("SupportFrame").isEnabled());
    press("SupportFrame");
    // After the support frame is added the tool is disabled for that part.
    assertFalse(tool("SupportFrame").isEnabled());

    double scale = e.getScale();
    // Z zooms out by exactly 0.5, and ResetZoom brings the scale back to 8.0.
    key(e, KeyEvent.VK_Z);
    assertEquals(scale - 0.5, e.getScale(), 0);
    press("ResetZoom");
    assertEquals(8.0, e.getScale(), 0);
  }

  @Test
  public void cardsEditSashGlassAndBars() throws Exception {
    CarpentryPrjElem e = newElem();
    // The aux intersection point selects the south bar; the card's second label shows its 1500 mm
    // length padded with leading spaces.
    click(e, e._rootFrame._southBar.getAuxIntersection());
    assertEquals("  1500mm", TestSupport.findAll(card(BarPropsPanel.class), JLabel.class).get(1).getText());
    click(e, e._rootFrame.getMidPoint());
    press("HorizT");
    assertEquals("1260mm", TestSupport.findAll(card(SplitterLinePanel.class), JLabel.class).get(1).getText());
    click(e, e._rootFrame._splitPoly1.getMidPoint());
    press("MobileFrame");
    List<JComboBox> boxes = TestSupport.findAll(card(WndPropsPanel.class), JComboBox.class);
    // Swing index 1 gives TiltTurn and opening index 0 gives Left; choosing the swing also brings
    // in the tilt and turn fitting.
    edt(() -> boxes.get(1).setSelectedIndex(1));
    edt(() -> boxes.get(2).setSelectedIndex(0));
    CarpentryPolygon sash = e._rootFrame._splitPoly1._mobileFrame;
    assertEquals(SwingType.TiltTurn, sash._frameData._swingType);
    assertEquals(OpeningType.Left, sash._frameData._openTo);
    assertEquals("Tilt and turn fitting", sash._data._fittingTmpl._name);

    click(e, e._rootFrame._splitPoly2.getMidPoint());
    JComboBox glass = TestSupport.find(card(GlassBeadPanel.class), JComboBox.class);
    // The glass combo must hold the very template object of the second part, not an equal copy.
    assertSame(glass.getSelectedItem(), e._rootFrame._splitPoly2._data._glassTmpl);

    new ShapeBuilder(e, e._frameProfile, 250, 6000).build(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, PolygonShape.Custom);
    edt(() -> e._uiPanel = new CarpentryDrawPanel(e));
    // An open three-point outline gives bars of 100 and 125 pixels; at 8 mm per pixel the second
    // is 1000 mm, as the bar card's first field shows.
    for (int[] p : new int[][] {{20, 120}, {20, 20}, {145, 20}}) {
      click(e, new Point2D.Double(p[0], p[1]));
    }
    edt(() -> e._uiPanel.selectElement((Paintable) e._rootFrame._barList.get(1)));
    List<IntegerTextField> f = TestSupport.findAll(card(CarpentryBarPanel.class), IntegerTextField.class);
    assertEquals("1000", f.get(0).getText());
    edt(() -> {
      // Setting the third field and firing its action turns the straight bar into a CarpentryArc
      // of that height.
      f.get(2).setText("200");
      f.get(2).postActionEvent();
    });
    CarpentryArc arc = (CarpentryArc) e._rootFrame._barList.get(1);
    assertEquals(200, arc._usrArcHeight, 0);
    for (AbstractButton b : TestSupport.findAll(card(CarpentryBarPanel.class), AbstractButton.class)) {
      if (b.getText().equals(PTMessages.getString("SwitchArc"))) {
        edt(b::doClick);
      }
    }
    assertTrue(arc._switchedArc);
    // back to a line whose ends meet: refused, the arc stays
    edt(() -> {
      f.get(0).setText("0");
      f.get(1).setText("0");
      f.get(2).setText("0");
      f.get(2).postActionEvent();
    });
    assertSame(arc, e._rootFrame._barList.get(1));
    edt(() -> new BarPropsPanel().setBar(new CarpentryLine(100))); // a bar of no polygon is shown too
  }

  @Test
  public void sashCardFitsSwingAndOpeningToTheFrameType() throws Exception {
    CarpentryPrjElem e = newElem();
    click(e, e._rootFrame.getMidPoint());
    press("HorizT");
    for (CarpentryPolygon p : new CarpentryPolygon[] {e._rootFrame._splitPoly1, e._rootFrame._splitPoly2}) {
      click(e, p.getMidPoint());
      press("MobileFrame");
    }
    // The card shown belongs to the last sash added, the one in the second part.
    List<JComboBox> boxes = TestSupport.findAll(card(WndPropsPanel.class), JComboBox.class);
    edt(() -> boxes.get(1).setSelectedIndex(2)); // swings up: no opening side
    assertFalse(boxes.get(2).isVisible());
    // Selecting the other sash reloads the card, so the opening box shows again for that sash's
    // swing.
    click(e, e._rootFrame._splitPoly1._mobileFrame.getMidPoint());
    assertTrue(boxes.get(2).isVisible());
    click(e, e._rootFrame._splitPoly2._mobileFrame.getMidPoint());
    edt(() -> boxes.get(0).setSelectedIndex(1)); // a door
    // Choosing a door resets the swing to TurnOnly.
    assertEquals(FrameType.Door, e._rootFrame._splitPoly2._mobileFrame._frameData._frameType);
    assertEquals(SwingType.TurnOnly, e._rootFrame._splitPoly2._mobileFrame._frameData._swingType);
  }

  @Test
  public void splitterCardMovesTheSplitAndARefusedOffsetLeavesTheParts() throws Exception {
    CarpentryPrjElem e = newElem();
    CarpentryPrjElem._appLogic.carpentrySettings._glassCorrection = 4; // as set in the settings tab
    click(e, e._rootFrame.getMidPoint());
    press("HorizT");
    List<IntegerTextField> f = TestSupport.findAll(card(SplitterLinePanel.class), IntegerTextField.class);
    edt(() -> {
      // A 400 offset places the splitter at 400; the first part's inner south length is then 400
      // less half the T width.
      f.get(0).setText("400");
      f.get(0).postActionEvent();
    });
    double t = ProfileTmpl.getWidth(e._tProfile, FrameType.Wnd, ProfileType.T);
    assertEquals(400, e._rootFrame._splitterLine.getActualRelUsrDist2(), 0);
    assertEquals(400 - t / 2, e._rootFrame._splitPoly1._southBar.getInnerLength(), 1e-6);

    CarpentryPolygon[] parts = {e._rootFrame._splitPoly1, e._rootFrame._splitPoly2};
    // 2000 exceeds both the 1500 and 1400 sizes: the change is refused with InvalidDim, the same
    // part objects stay, the first keeps its length and the second its bead polygon.
    String[] msg = nextMessage();
    edt(() -> {
      f.get(0).setText("2000");
      f.get(0).postActionEvent();
    });
    assertEquals(PTMessages.getString("InvalidDim"), msg[0]);
    assertSame(parts[0], e._rootFrame._splitPoly1);
    assertSame(parts[1], e._rootFrame._splitPoly2);
    assertEquals(400 - t / 2, parts[0]._southBar.getInnerLength(), 1e-6);
    assertNotNull(parts[1]._beadPoly);
  }

  @Test
  public void autoSplitEqualsSashAndGlassWithTheSecondOffsetUnchecked() throws Exception {
    CarpentryPrjElem e = newElem();
    click(e, e._rootFrame.getMidPoint());
    press("HorizT");
    click(e, e._rootFrame._splitPoly1.getMidPoint());
    press("MobileFrame");
    edt(() -> e._uiPanel.selectElement(e._rootFrame._splitterLine));
    SplitterLinePanel c = card(SplitterLinePanel.class);
    List<JCheckBox> checks = TestSupport.findAll(c, JCheckBox.class); // offset 2, offset 1
    AbstractButton auto = TestSupport.findAll(c, AbstractButton.class).get(0);
    edt(auto::doClick); // centred
    // Offset 1 is toggled, then offset 2, between the two auto presses; after the second press
    // part 1's sash must match part 2's south bar length within 1 mm.
    edt(checks.get(1)::doClick);
    edt(checks.get(0)::doClick);
    edt(auto::doClick); // sash and glass alike
    CarpentryPolygon root = e._rootFrame;
    assertEquals(root._splitPoly2._southBar.getLength(), root._splitPoly1._mobileFrame._southBar.getLength(), 1);
  }

  @Test
  public void sashKeepsItsFittingAndHandleThroughRebuildAndLoad() throws Exception {
    CarpentryPrjElem e = newElem();
    WndTmpl heavy = new WndTmpl(TmplType.Fitting, "fitting heavy");
    WndTmpl lockable = new WndTmpl(TmplType.Wnd, "handle lockable");
    // Both templates get the TurnOnly swing of the sash MobileFrame adds, and are saved before
    // being chosen in the card.
    heavy._swingType = lockable._swingType = SwingType.TurnOnly;
    e._tmplLogic.getTemplates(TmplType.Fitting).add(heavy);
    e._tmplLogic.getTemplates(TmplType.Wnd).add(lockable);
    e._tmplLogic.saveTemplates(); // as the Templates tab does
    click(e, e._rootFrame.getMidPoint());
    press("MobileFrame");
    List<JComboBox> boxes = TestSupport.findAll(card(WndPropsPanel.class), JComboBox.class);
    edt(() -> { // frame type, swing, opening, glass, bead, net, fittings, accessories
      boxes.get(6).setSelectedItem(heavy);
      boxes.get(7).setSelectedItem(lockable);
    });
    edt(() -> e._uiPanel.reloadAt(false, null)); // as a glass change does
    assertEquals("fitting heavy", e._rootFrame._mobileFrame._data._fittingTmpl._name);
    assertEquals("handle lockable", e._rootFrame._mobileFrame._data._wndTmpl._name);

    // The project is saved through the ExportDialog's project and loaded back; the last element is
    // the one just made.
    File file = File.createTempFile("prj", ".pwp");
    TestSupport.find(frame.getContentPane(), ExportDialog.class).project.carpentryPrj.save(file.getPath());
    CarpentryPrj loaded = CarpentryPrj.load(CarpentryPrjElem._appLogic, file.getPath(), null);
    CarpentryPolygon sash = ((CarpentryPrjElem) loaded._prjElemList.getLast())._rootFrame._mobileFrame;
    assertEquals("fitting heavy", sash._data._fittingTmpl._name);
    assertEquals("handle lockable", sash._data._wndTmpl._name);
  }

  @Test
  public void drawingIsSavedAsBitmap() throws Exception {
    CarpentryPrjElem e = newElem();
    // The path has no extension; the image is then read from the same path with .bmp added.
    File file = new File(System.getProperty("user.home"), "drawing");
    edt(() -> e._uiPanel.saveImage(file.getPath(), true, CarpentryPrjElem._appLogic.carpentrySettings._colorPalette));
    BufferedImage img = ImageIO.read(new File(file.getPath() + ".bmp"));
    // The image is 30 pixels wider than the drawing, and its centre pixel must not be opaque
    // white, which getRGB reports as -1.
    assertEquals(e._uiPanel.getDrawWidth() + 30, img.getWidth());
    assertTrue(img.getRGB(e._uiPanel.getDrawWidth() / 2, e._uiPanel.getDrawHeight() / 2) != -1);
  }
}
