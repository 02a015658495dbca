/*
 * Drives the element tree panel of a MainSplitPane that each test sets up with a fresh project.
 * openProject loads an AppController with the PVC configuration, attaches a new CarpentryPrj
 * through a PrjController, and keeps the tree panel and its buttons. The tests use button 0 to
 * add, 1 to edit and 2 to remove. Every action runs on the event thread. Handlers queued with
 * onNextDialog answer the dialogs it opens in order, and dialogs with no queued handler are
 * answered as answerDialogs sets up.
 */
package activeteam.pt.prj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.local.PTMessages;
import activeteam.pt.core.RootFrameType;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.prj.controller.PrjController;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.PolygonShape;
import activeteam.pt.prj.ui.MainSplitPane;
import activeteam.pt.prj.ui.carpentry.DrawingPanel;
import activeteam.pt.prj.ui.carpentry.ElemTreePanel;
import activeteam.pt.prj.ui.carpentry.ElemTypeList;
import activeteam.pt.settings.app.AppController;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The element tree of the Project tab, as MainSplitPane shows it: adding, editing, removing and selecting elements.
 */
public class ElemTreeTest {
  private CarpentryPrj _prj;
  private ElemTreePanel _tree;
  /**
   * In the order findAll returns them; index 0 adds, 1 edits, 2 removes.
   */
  private List<JButton> _buttons;

  @Before
  public void openProject() throws Exception {
    // Installed before the UI is built, so every later dialog gets an answer.
    TestSupport.answerDialogs();
    SwingUtilities.invokeAndWait(() -> {
      AppController app = new AppController(new JFrame(), null);
      app._settings._config = "PVC";
      app.load();
      PrjController controller = new PrjController(app);
      controller.carpentryPrj = new CarpentryPrj(app);
      _prj = controller.carpentryPrj;
      MainSplitPane pane = new MainSplitPane();
      pane.setProject(controller);
      _tree = TestSupport.find(pane, ElemTreePanel.class);
      _buttons = TestSupport.findAll(_tree, JButton.class);
    });
  }

  @Test
  public void elementsAreAddedToTheSelectedGroupOrANewOne() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      add();
      // Two default adds put Drawing1 and Drawing2 into group 1.
      add();
      // the root selected: a trapeze in a new group
      TestSupport.find(_tree, JTree.class).setSelectionRow(0);
      TestSupport.onNextDialog(d -> TestSupport.press(d, null));
      TestSupport.onNextDialog(d -> {
        TestSupport.find(TestSupport.find(d.getContentPane(), ElemTypeList.class), JList.class)
            .setSelectedIndex(PolygonShape.Trapeze.ordinal());
        TestSupport.press(d, null);
      });
      add();
      // cancelled at the second dialog: nothing is added
      TestSupport.onNextDialog(d -> TestSupport.press(d, null));
      // Cancelling the second dialog adds nothing, so three elements remain.
      TestSupport.onNextDialog(d -> TestSupport.press(d, "Cancel"));
      add();
    });
    assertEquals(3, _prj._prjElemList.size());
    assertEquals("1/Drawing1", elem(0).getFullName());
    assertEquals("1/Drawing2", elem(1).getFullName());
    assertEquals("2/Drawing3", elem(2).getFullName());
    // The trapeze has four bars.
    assertEquals(4, elem(2)._rootFrame._barList.size());
    assertEquals("white", elem(2)._color);
  }

  @Test
  public void previewIsScaledByTheFrameExtentAndCustomShowsItsHint() throws Exception {
    int[] previewSize = new int[2];
    boolean[] hintShown = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      TestSupport.onNextDialog(d -> TestSupport.press(d, null));
      TestSupport.onNextDialog(d -> {
        JList<?> shapes = TestSupport.find(TestSupport.find(d.getContentPane(), ElemTypeList.class), JList.class);
        // The NGon preview's size is read before switching away from it.
        shapes.setSelectedIndex(PolygonShape.NGon.ordinal());
        CarpentryDrawPanel preview = TestSupport.find(d.getContentPane(), CarpentryDrawPanel.class);
        previewSize[0] = preview.getDrawWidth();
        previewSize[1] = preview.getDrawHeight();
        try {
          // Custom must show its hint label at least at full preferred width and remove the
          // preview panel.
          shapes.setSelectedIndex(PolygonShape.Custom.ordinal());
          for (JLabel l : TestSupport.findAll(d.getContentPane(), JLabel.class)) {
            // shown whole, not cut off by its panel
            hintShown[0] |= ("" + l.getText()).contains(PTMessages.getString("DrawFrame"))
                && l.getWidth() >= l.getPreferredSize().width;
          }
          hintShown[0] &= TestSupport.find(d.getContentPane(), CarpentryDrawPanel.class) == null;
        } finally {
          // Cancelled in finally, so the dialog closes even if a lookup throws and nothing is
          // added.
          TestSupport.press(d, "Cancel");
        }
      });
      add();
    });
    // the NGon's larger extent fills the preview's 2000 mm reference side, 9 mm a pixel (plus the margin)
    assertEquals(2000 / 9.0, Math.max(previewSize[0], previewSize[1]), 5);
    assertTrue(hintShown[0]);
  }

  @Test
  public void editRefusesEmptyAndTakenNamesAndNoPieces() throws Exception {
    String[] refusals = new String[3];
    SwingUtilities.invokeAndWait(() -> {
      add();
      add();
      // Each handler reads the refusal left by the previous entry, then tries the next one: empty
      // name, the taken Drawing1, zero pieces, and finally an accepted entry.
      TestSupport.onNextDialog(d -> edit(d, "", "1"));
      TestSupport.onNextDialog(d -> {
        refusals[0] = message(d);
        edit(d, "Drawing1", "1");
      });
      TestSupport.onNextDialog(d -> {
        refusals[1] = message(d);
        edit(d, "Kitchen", "0");
      });
      TestSupport.onNextDialog(d -> {
        refusals[2] = message(d);
        edit(d, "Kitchen", "3");
      });
      // Edit acts on Drawing2, which the second add leaves selected.
      _buttons.get(1).doClick();
    });
    assertEquals(PTMessages.getString("VoidNameErr"), refusals[0]);
    assertEquals(PTMessages.getString("NameExistsErr"), refusals[1]);
    assertEquals(PTMessages.getString("NrPiecesErr"), refusals[2]);
    assertEquals("Kitchen", elem(1)._name);
    assertEquals(3, elem(1)._piecesCount);
  }

  @Test
  public void removeAsksAndRemovesTheSelectedElement() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      add();
      add();
      // Accepts the confirmation; the selected second element goes and Drawing1 stays.
      TestSupport.onNextDialog(d -> TestSupport.press(d, null));
      _buttons.get(2).doClick();
    });
    assertEquals(1, _prj._prjElemList.size());
    assertEquals("Drawing1", elem(0)._name);
  }

  @Test
  public void selectingAnElementShowsItsDrawing() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      add();
      add();
      // Row 0 is the root and row 1 group 1, so row 2 is Drawing1.
      TestSupport.find(_tree, JTree.class).setSelectionRow(2);
    });
    assertSame(elem(0)._uiPanel, TestSupport.find(_tree.propertiesPanel, CarpentryDrawPanel.class));
  }

  @Test
  public void refusedMaterialsLeaveTheFrameKind() throws Exception {
    boolean[] applied = {true};
    SwingUtilities.invokeAndWait(() -> {
      add();
      // A separate DrawingPanel loaded with the element, so apply can be called directly.
      DrawingPanel p = new DrawingPanel(true, null);
      p.loadElement(_prj, elem(0));
      TestSupport.findAll(p, JComboBox.class).get(0).setSelectedItem("brown"); // no brown sliding frame
      // Selecting the second frame kind together with brown makes apply fail, and the element
      // keeps a normal root frame.
      TestSupport.findAll(p, JRadioButton.class).get(1).setSelected(true);
      applied[0] = p.apply();
    });
    assertFalse(applied[0]);
    assertEquals(RootFrameType.Normal, elem(0).getRootFrameType());
  }

  /** Presses the add button; the three dialogs are answered as queued, else with OK. */
  private void add() {
    _buttons.get(0).doClick();
  }

  private CarpentryPrjElem elem(int i) {
    // The list holds a wider element type, hence the cast.
    return (CarpentryPrjElem) _prj._prjElemList.get(i);
  }

  /** Enters a name and a pieces count in the drawing dialog and presses OK. */
  private static void edit(JDialog d, String name, String pieces) {
    List<JTextField> fields = TestSupport.findAll(d.getContentPane(), JTextField.class);
    // Text fields 1 and 2 hold the name and the pieces count.
    fields.get(1).setText(name);
    fields.get(2).setText(pieces);
    TestSupport.press(d, null);
  }

  /** The message the drawing dialog shows. */
  private static String message(JDialog d) {
    List<JLabel> labels = TestSupport.findAll(TestSupport.find(d.getContentPane(), DrawingPanel.class), JLabel.class);
    // The refusal is the last label of the DrawingPanel.
    return labels.get(labels.size() - 1).getText();
  }
}
