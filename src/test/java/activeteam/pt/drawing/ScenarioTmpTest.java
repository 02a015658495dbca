package activeteam.pt.drawing;

import activeteam.TestSupport;
import activeteam.local.PTMessages;
import activeteam.pt.drawing.carpentry.*;
import activeteam.pt.drawing.core.*;
import activeteam.pt.mainApp.ui.PTFrame;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.ui.carpentry.ElemTreePanel;
import activeteam.ui.PosIntegerTextField;

import java.awt.*;
import java.awt.event.*;
import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class ScenarioTmpTest {
  static PTFrame frame;
  static void edt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }
  static void click(CarpentryDrawPanel p, Point.Double pt) throws Exception {
    edt(() -> p.mouseReleased(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, 0, (int) pt.x, (int) pt.y, 1, false)));
  }
  static void shot(String name) throws Exception {
    Thread.sleep(800);
    edt(() -> {});
    Rectangle r = frame.getBounds();
    ImageIO.write(new Robot().createScreenCapture(r), "png", new File("/tmp/scratch/" + name + ".png"));
  }
  static AbstractButton button(Container c, String tip) {
    for (AbstractButton b : TestSupport.findAll(c, AbstractButton.class)) if (tip.equals(b.getToolTipText())) return b;
    throw new RuntimeException(tip);
  }
  static CarpentryPrjElem newElem(ElemTreePanel tree, int shape, String... dims) throws Exception {
    TestSupport.onNextDialog(d -> TestSupport.press(d, null));
    TestSupport.onNextDialog(d -> {
      JList l = TestSupport.find(d, JList.class); l.setSelectedIndex(shape);
      List<PosIntegerTextField> f = TestSupport.findAll(d, PosIntegerTextField.class);
      for (int i = 0; i < dims.length; i++) f.get(i).setText(dims[i]);
      TestSupport.press(d, null);
    });
    TestSupport.onNextDialog(d -> TestSupport.press(d, null));
    edt(() -> TestSupport.findAll(tree, AbstractButton.class).get(0).doClick());
    JTree jtree = TestSupport.find(tree, JTree.class);
    return (CarpentryPrjElem) ((DefaultMutableTreeNode) jtree.getSelectionPath().getLastPathComponent()).getUserObject();
  }

  static void key(CarpentryDrawPanel p, int code) throws Exception {
    edt(() -> p.keyPressed(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
  }
  static void paintCheck(CarpentryPrjElem e) {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    activeteam.pt.settings.core.ColorPalette pal = CarpentryPrjElem._appLogic.carpentrySettings._colorPalette;
    e._rootFrame.paint(g, pal, e._color); e._rootFrame.drawSplits(g, pal, e._color, true); e._rootFrame.assignDescriptions(); e._rootFrame.drawLabel(g);
  }

  @Test
  public void more() throws Exception {
    frame = TestSupport.startApp();
    edt(() -> { frame.setSize(1100, 800); });
    ElemTreePanel tree = TestSupport.find(frame.getContentPane(), ElemTreePanel.class);
    CarpentryPrjElem elem = newElem(tree, 0, "1500", "1400");
    CarpentryDrawPanel p = elem._uiPanel;
    SplitToolBar tb = TestSupport.find(frame.getContentPane(), SplitToolBar.class);
    click(p, elem._rootFrame.getMidPoint());
    key(p, KeyEvent.VK_2);
    CarpentryPolygon r = elem._rootFrame;
    System.out.println("2wings " + r._splitType + " m1=" + r._splitPoly1._mobileFrame._frameData._swingType + " m2=" + r._splitPoly2._mobileFrame._frameData._swingType);
    paintCheck(elem);
    shot("m1");
    click(p, r._splitPoly1._mobileFrame.getMidPoint());
    System.out.println("card for wing " + TestSupport.find(frame.getContentPane(), WndPropsPanel.class).isShowing());
    key(p, KeyEvent.VK_T);
    key(p, KeyEvent.VK_DELETE);
    r = elem._rootFrame;
    System.out.println("after delete " + r._splitType);
    click(p, r.getMidPoint());
    TestSupport.onNextDialog(d -> { List<PosIntegerTextField> f = TestSupport.findAll(d, PosIntegerTextField.class); f.get(0).setText("3"); TestSupport.press(d, "OK"); });
    edt(() -> elem._uiPanel.showEqualSplitDialog());
    r = elem._rootFrame;
    System.out.println("eq split " + r._splitType + " p1 inner=" + r._splitPoly1._southBar.getInnerLength() + " p2.p1 inner=" + (r._splitPoly2._splitPoly1 == null ? -1 : r._splitPoly2._splitPoly1._southBar.getInnerLength()) + " p2.p2=" + (r._splitPoly2._splitPoly2 == null ? -1 : r._splitPoly2._splitPoly2._southBar.getInnerLength()));
    paintCheck(elem);
    shot("m2");
    click(p, r._splitPoly2._splitPoly2.getMidPoint());
    key(p, KeyEvent.VK_V);
    System.out.println("vertical in 3rd " + r._splitPoly2._splitPoly2._splitType);
    click(p, r._splitPoly2._splitPoly2._splitPoly1.getMidPoint());
    key(p, KeyEvent.VK_P);
    key(p, KeyEvent.VK_Z); System.out.println("zoom in " + elem.getScale() + " size " + p.getPreferredSize());
    key(p, KeyEvent.VK_M); key(p, KeyEvent.VK_M); System.out.println("zoom out " + elem.getScale());
    edt(() -> button(tb, PTMessages.getString("ResetZoom")).doClick()); System.out.println("reset " + elem.getScale());
    paintCheck(elem);
    shot("m3");
    // free frame
    CarpentryPrjElem free = elem;
    new ShapeBuilder(free, free._frameProfile, 250, 6000).build(0,0,0,0,0,0,0,0,0,0, activeteam.pt.prj.core.PolygonShape.Custom);
    edt(() -> { free._uiPanel = new CarpentryDrawPanel(free); TestSupport.find(frame.getContentPane(), activeteam.pt.prj.ui.carpentry.ElemPropertiesPanel.class).setSelection(null, new java.util.LinkedList(java.util.List.of(free)), null); });
    CarpentryDrawPanel fp = free._uiPanel;
    System.out.println("free closed=" + free.isFrameClosed() + " scale=" + free.getScale());
    int[][] pts = {{20, 20}, {150, 20}, {150, 120}, {20, 120}};
    for (int[] q : pts) edt(() -> fp.mouseReleased(new MouseEvent(fp, MouseEvent.MOUSE_RELEASED, 0, 0, q[0], q[1], 1, false)));
    System.out.println("points " + free._rootFrame._pointList.size() + " bars " + free._rootFrame._barList.size());
    edt(() -> fp.selectElement((Paintable) free._rootFrame._barList.get(1)));
    CarpentryBarPanel cbp = TestSupport.find(frame.getContentPane(), CarpentryBarPanel.class);
    System.out.println("bar panel showing " + cbp.isShowing());
    List<activeteam.ui.IntegerTextField> bf = TestSupport.findAll(cbp, activeteam.ui.IntegerTextField.class);
    System.out.println("bar fields " + bf.size() + " " + bf.get(0).getText() + " " + bf.get(1).getText() + " " + bf.get(2).getText());
    edt(() -> { bf.get(2).setText("300"); bf.get(2).postActionEvent(); });
    System.out.println("arc? " + free._rootFrame._barList.get(1).getClass().getSimpleName());
    shot("m5");
    edt(() -> TestSupport.find(cbp, JButton.class).doClick());
    System.out.println("switched " + ((CarpentryArc) free._rootFrame._barList.get(1))._switchedArc);
    edt(() -> fp.selectElement((Paintable) free._rootFrame._barList.get(0)));
    edt(() -> { bf.get(0).setText("900"); bf.get(0).postActionEvent(); });
    System.out.println("bar0 now " + free._rootFrame._barList.get(0));
    shot("m5b");
    key(fp, KeyEvent.VK_ENTER);
    System.out.println("free closed=" + free.isFrameClosed() + " X=" + free._rootFrame.getX() + " Y=" + free._rootFrame.getY() + " bars=" + free._rootFrame._barList.size());
    paintCheck(free);
    shot("m6");
  }

  public void scenario() throws Exception {
    frame = TestSupport.startApp();
    edt(() -> { frame.setSize(1100, 800); });
    ElemTreePanel tree = TestSupport.find(frame.getContentPane(), ElemTreePanel.class);
    CarpentryPrjElem elem = newElem(tree, 0, "1500", "1400");
    System.out.println("elem " + elem._rootFrame.getX() + "x" + elem._rootFrame.getY() + " scale=" + elem.getScale() + " glass=" + elem._implicitGlassTmpl + " bead=" + elem._implicitBeadTmpl + " frame=" + elem._frameProfile + " t=" + elem._tProfile + " wnd=" + elem._wndProfile);
    CarpentryDrawPanel p = elem._uiPanel;
    SplitToolBar tb = TestSupport.find(frame.getContentPane(), SplitToolBar.class);
    click(p, elem._rootFrame.getMidPoint());
    shot("s1");
    edt(() -> button(tb, PTMessages.getString("HorizT")).doClick());
    System.out.println("split " + elem._rootFrame._splitType + " line " + elem._rootFrame._splitterLine);
    shot("s2");
    click(p, elem._rootFrame._splitPoly1.getMidPoint());
    edt(() -> button(tb, PTMessages.getString("MobileFrame")).doClick());
    CarpentryPolygon sash = elem._rootFrame._splitPoly1._mobileFrame;
    System.out.println("sash " + sash + " " + (sash == null ? "" : sash._frameData._swingType + " " + sash._frameData._openTo));
    WndPropsPanel w = TestSupport.find(frame.getContentPane(), WndPropsPanel.class);
    List<JComboBox> boxes = TestSupport.findAll(w, JComboBox.class);
    System.out.println("wnd card showing=" + w.isShowing() + " swing items=" + boxes.get(1).getItemCount());
    edt(() -> boxes.get(1).setSelectedIndex(1));
    sash = elem._rootFrame._splitPoly1._mobileFrame;
    System.out.println("sash now " + sash._frameData._swingType + " " + sash._frameData._openTo + " wndTmpl=" + sash._data._wndTmpl + " fit=" + sash._data._fittingTmpl);
    shot("s3");
    click(p, elem._rootFrame._splitPoly2.getMidPoint());
    GlassBeadPanel g = null;
    for (GlassBeadPanel each : TestSupport.findAll(frame.getContentPane(), GlassBeadPanel.class)) if (each.isShowing()) g = each;
    System.out.println("glass card " + g);
    List<JComboBox> gb = TestSupport.findAll(g, JComboBox.class);
    System.out.println("glass items=" + gb.get(0).getItemCount() + " sel=" + gb.get(0).getSelectedItem() + " bead items=" + gb.get(1).getItemCount());
    if (gb.get(0).getItemCount() > 1) edt(() -> gb.get(0).setSelectedIndex(1));
    System.out.println("right glass " + elem._rootFrame._splitPoly2._data._glassTmpl);
    shot("s4");
    // refused split: two wings inside the sash
    click(p, elem._rootFrame._splitPoly1.getMidPoint());
    TestSupport.onNextDialog(d -> { System.out.println("dialog: " + TestSupport.find(d, JOptionPane.class).getMessage()); TestSupport.press(d, null); });
    edt(() -> elem._uiPanel.keyPressed(new KeyEvent(elem._uiPanel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_2, '2')));
    String tmp = System.getProperty("java.io.tmpdir") + "/draw1";
    edt(() -> elem._uiPanel.saveImage(tmp, true, CarpentryPrjElem._appLogic.carpentrySettings._colorPalette));
    System.out.println("bmp " + new File(tmp + ".bmp").length());
    CarpentryPrjElem arc = newElem(tree, 12, "1500", "500");
    System.out.println("arcade " + arc._rootFrame._barList.size() + " " + arc._rootFrame._isClosed);
    shot("s5");
  }
}
