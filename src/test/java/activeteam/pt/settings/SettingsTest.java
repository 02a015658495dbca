/*
 * Drives the running application to check the Settings tab, the admin password lock, the usage
 * counter file and the overlap and gap rules. The UI tests open the app with TestSupport.startApp,
 * select tab 1 and find widgets by type inside it. Every change to Swing components runs on the
 * event thread through edt. After each test the frame is closed and the settings files the app
 * wrote under Resources and in the user's home folder are deleted, so later tests start from the
 * defaults.
 */
package activeteam.pt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.local.PTMessages;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.SwingType;
import activeteam.pt.mainApp.ui.MainTabs;
import activeteam.pt.mainApp.ui.MainToolBar;
import activeteam.pt.mainApp.ui.PTFrame;
import activeteam.pt.settings.core.CarpentrySettings;
import activeteam.pt.settings.core.PTSettings;
import activeteam.pt.settings.ui.SettingsPanel;
import activeteam.ui.PosIntegerTextField;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Settings tab, the settings it edits and the admin lock.
 */
public class SettingsTest {
  /**
   * The non-UI tests write their settings files here, and JUnit deletes them afterwards.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  private PTFrame frame = null;
  private MainTabs tabs = null;

  @After
  public void close() {
    if (frame != null) {
      frame.dispose();
    }
    // These are the files the running app saves its settings to, and they would carry one test's
    // values into the next.
    new File("Resources/ptSettings.pw").delete();
    new File("Resources/PVC/carpentrySettings.pw").delete();
    new File(System.getProperty("user.home") + "/critical.use").delete();
  }

  /**
   * Swing components may only be changed on the event thread, so the tab is selected through
   * invokeAndWait before the panel is searched for.
   */
  private SettingsPanel openSettingsTab() throws Exception {
    frame = TestSupport.startApp();
    tabs = TestSupport.find(frame.getContentPane(), MainTabs.class);
    SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
    return TestSupport.find(tabs, SettingsPanel.class);
  }

  private void edt(final Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  @Test
  public void settingsAreKeptOverConfigSwitchAndRestart() throws Exception {
    SettingsPanel panel = openSettingsTab();
    JTextField name = TestSupport.find(panel, JTextField.class);
    PosIntegerTextField maxBar = TestSupport.find(panel, PosIntegerTextField.class);
    JComboBox configs = TestSupport.find(TestSupport.find(tabs, MainToolBar.class), JComboBox.class);
    // The PVC values are typed in and the configuration is switched in one event-thread task, so
    // switching is what stores them.
    edt(() -> {
      configs.setSelectedItem("PVC");
      name.setText("Fenster Ltd");
      maxBar.setText("5500");
      configs.setSelectedItem("Aluminium");
    });
    // Aluminium shows its own maximum bar length, 6000, and not the value typed for PVC.
    assertEquals("6000", maxBar.getText());
    edt(() -> configs.setSelectedItem("PVC"));
    assertEquals("5500", maxBar.getText());
    // The restart below expects the edits to survive, so leaving the tab and switching
    // configuration must store them before the frame is closed.
    edt(() -> tabs.setSelectedIndex(0));
    frame.dispose();

    // the project may have switched the configuration
    panel = openSettingsTab();
    JComboBox configs2 = TestSupport.find(TestSupport.find(tabs, MainToolBar.class), JComboBox.class);
    edt(() -> configs2.setSelectedItem("PVC"));
    assertEquals("Fenster Ltd", TestSupport.find(panel, JTextField.class).getText());
    assertEquals("5500", TestSupport.find(panel, PosIntegerTextField.class).getText());
  }

  @Test
  public void adminPasswordLocksAndUnlocksTheTabs() throws Exception {
    SettingsPanel panel = openSettingsTab();
    // The password is set and the tab is left, so it takes effect before the menu is used.
    edt(() -> {
      TestSupport.find(panel, JPasswordField.class).setText("secret");
      tabs.setSelectedIndex(0);
    });
    JMenuBar bar = TestSupport.find(TestSupport.find(tabs, MainToolBar.class), JMenuBar.class);
    JMenuItem admin = null;
    // The admin item is found by its localized text within the first menu of the toolbar's menu
    // bar.
    JMenu help = bar.getMenu(0);
    for (int i = 0; i < help.getItemCount(); i++) {
      if (help.getItem(i) != null && PTMessages.getString("AdminRights").equals(help.getItem(i).getText())) {
        admin = help.getItem(i);
      }
    }
    // In these expected states, the first correct entry turns admin rights off and locks tabs 1 to
    // 3, a wrong entry leaves them locked, and the correct one unlocks them again.
    String[] tries = {"secret", "wrong", "secret"};
    boolean[] enabled = {false, false, true};
    for (int t = 0; t < tries.length; t++) {
      final String psw = tries[t];
      // doClick opens a modal dialog that blocks the caller, so the handler that fills in and
      // confirms it is registered before the click.
      TestSupport.onNextDialog(d -> {
        TestSupport.find(d.getContentPane(), JPasswordField.class).setText(psw);
        TestSupport.press(d, null);
      });
      edt(admin::doClick);
      // The password tried is the assertion message, so a failure shows which try went wrong.
      assertEquals(psw, enabled[t], admin.isSelected());
      for (int i = 1; i <= 3; i++) {
        assertEquals(psw, enabled[t], tabs.isEnabledAt(i));
      }
    }
  }

  @Test
  public void usageCounterIsKeptInTheCriticalUseFile() throws Exception {
    String path = tmp.getRoot() + "/ptSettings.pw";
    String crit = tmp.getRoot() + "/critical.use";
    // With neither file present, load returns null rather than default settings.
    assertNull(PTSettings.load(path, crit, null));
    PTSettings s = new PTSettings();
    s._usageCounter = 37;
    s.save(path, crit);
    // Once the settings file is deleted and saved again, the counter of 37 still comes back from
    // the critical use file.
    assertTrue(new File(path).delete());
    assertEquals(37, PTSettings.load(path, crit, null)._usageCounter);
    // a settings file with a lower counter does not lower it either
    s._usageCounter = 2;
    // Saving to another critical use file writes only 2 into the settings file, and load still
    // reports 37 from crit.
    s.save(path, tmp.getRoot() + "/other.use");
    assertEquals(37, PTSettings.load(path, crit, null)._usageCounter);
  }

  @Test
  public void overlapAndGapDependOnFrameAndSwingType() {
    // Unlike PTSettings, loading a missing file here still returns settings the test can fill in.
    CarpentrySettings c = CarpentrySettings.load(tmp.getRoot() + "/none.pw", null);
    c._wndOverlap = 8;
    c._doorOverlap = 10;
    c._slidingOverlap = 20;
    c._wndGap = 4;
    c._doorGap = 6;
    // Sliding swing types take the sliding overlap whatever the frame type is. Other swing types
    // take the door overlap for doors and interior doors, and the window overlap for windows and
    // balcony doors.
    assertEquals(8, c.getOverlap(FrameType.Wnd, SwingType.TiltTurn));
    assertEquals(8, c.getOverlap(FrameType.BalconyDoor, SwingType.TurnOnly));
    assertEquals(10, c.getOverlap(FrameType.Door, SwingType.TurnOnly));
    assertEquals(10, c.getOverlap(FrameType.InteriorDoor, SwingType.NoLever));
    assertEquals(20, c.getOverlap(FrameType.Wnd, SwingType.HorizSliding));
    assertEquals(20, c.getOverlap(FrameType.Door, SwingType.VertSliding));
    // The gap depends on the frame type alone: 4 for windows and balcony doors, and 6 for doors
    // and interior doors.
    assertEquals(4, c.getGap(FrameType.Wnd));
    assertEquals(4, c.getGap(FrameType.BalconyDoor));
    assertEquals(6, c.getGap(FrameType.Door));
    assertEquals(6, c.getGap(FrameType.InteriorDoor));
  }
}
