/*
 * Exercises the Help menu of the running application against a local site server. The class starts
 * a Python server on the port of the site URL in appSettings.properties and waits until it
 * answers. Afterwards it restores that settings file and deletes the downloaded files. Each test
 * starts the app, finds the main toolbar, clicks items on the event thread, and checks the browser
 * log, dialog texts, licence state or saved settings. Handlers queued with
 * TestSupport.onNextDialog answer dialogs in the order they open. Exit paths run under NoExit,
 * which close() removes after each test before disposing the frame.
 */
package activeteam.pt.mainApp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.core.AppSettings;
import activeteam.licence.LicenceBase;
import activeteam.licence.TemporaryLicence;
import activeteam.local.PTMessages;
import activeteam.pt.settings.core.PTSettings;
import activeteam.pt.settings.ui.SettingsPanel;
import activeteam.toolkit.ATToolkit;
import activeteam.toolkit.FileDownloader;

import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Help menu, registration, update and exit, against the vendor site's stand-in
 * (stubs/licence-server/server.py on the port of Resources/appSettings.properties).
 */
public class HelpMenuTest {
  /**
   * Log of opened browser URLs, one per line as lastBrowserUrl reads them; the environment
   * variable overrides the default path.
   */
  private static final Path LOG = Paths.get(System.getenv().getOrDefault("BROWSER_LOG", "/tmp/pt-browser.log"));
  private static final Path APP_SETTINGS = Paths.get("Resources/appSettings.properties");
  /**
   * Read before any test and written back in stopSite, so whatever the tests change in the
   * settings file is undone.
   */
  private static byte[] savedAppSettings;
  private static Process site;
  private PTFrame frame = null;
  private MainToolBar bar = null;

  /** Blocks System.exit, so that the exit paths can run in the test. */
  private static final class NoExit extends SecurityManager {
    /**
     * Every other permission is allowed, so installing this manager changes only exit.
     */
    @Override
    public void checkPermission(final Permission p) {
    }

    @Override
    public void checkExit(final int status) {
      // The thrown exception stops the exit; its message carries the status.
      throw new SecurityException("exit " + status);
    }
  }

  @BeforeClass
  public static void startSite() throws Exception {
    savedAppSettings = Files.readAllBytes(APP_SETTINGS);
    String url = AppSettings.load(APP_SETTINGS.toString(), "PVC")._site;
    // The server gets the site URL's port as its only argument and shares this process's console.
    site = new ProcessBuilder("python3", "stubs/licence-server/server.py", "" + new URL(url).getPort())
        .inheritIO().start();
    // Polls up to 50 times at 100 ms, about five seconds, and goes on even if the site never
    // answers.
    for (int i = 0; i < 50 && !reachable(url); i++) {
      Thread.sleep(100);
    }
  }

  private static boolean reachable(final String url) {
    try {
      // Any failure to connect counts as not reachable.
      new URL(url).openConnection().connect();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @AfterClass
  public static void stopSite() throws Exception {
    site.destroy();
    Files.write(APP_SETTINGS, savedAppSettings);
    // Files the update test downloads.
    new File("Resources/update.txt").delete();
    new File("Resources/news.txt").delete();
  }

  @After
  public void close() {
    // Removed first, so exit works again for later tests whatever this one left behind.
    System.setSecurityManager(null);
    if (frame != null) {
      frame.dispose();
    }
    // Settings saved by a closed window are deleted, so the next test starts without them.
    new File("Resources/ptSettings.pw").delete();
  }

  private void start() throws Exception {
    frame = TestSupport.startApp();
    bar = TestSupport.find(frame.getContentPane(), MainToolBar.class);
  }

  private JMenuItem item(final String key) {
    // Help is the first menu of the toolbar's menu bar; items are matched by localized text, and
    // null entries from getItem are skipped.
    JMenu help = TestSupport.find(bar, JMenuBar.class).getMenu(0);
    for (int i = 0; i < help.getItemCount(); i++) {
      if (help.getItem(i) != null && PTMessages.getString(key).equals(help.getItem(i).getText())) {
        return help.getItem(i);
      }
    }
    return null;
  }

  // clicks the item and gives the texts of the dialog it opens
  private String click(final String key) throws Exception {
    // One-element array so the dialog handler can hand its text back.
    String[] texts = new String[1];
    TestSupport.onNextDialog(d -> {
      // Label texts are joined with newlines; the text-field texts follow directly, with no
      // separator between the two groups.
      texts[0] = TestSupport.findAll(d.getContentPane(), JLabel.class).stream().map(JLabel::getText)
          .collect(Collectors.joining("\n"))
          + TestSupport.findAll(d.getContentPane(), JTextField.class).stream().map(JTextField::getText)
          .collect(Collectors.joining("\n"));
      TestSupport.press(d, null);
    });
    // The queued handler fills texts[0] while the dialog is open, so it is read after the click
    // returns.
    SwingUtilities.invokeAndWait(item(key)::doClick);
    return texts[0];
  }

  private static String lastBrowserUrl(final int before) throws Exception {
    // Waits up to five seconds for the log to hold more than before lines, then returns its last
    // line, or null if it never grows.
    for (int i = 0; i < 50; i++) {
      List<String> lines = Files.exists(LOG) ? Files.readAllLines(LOG) : List.of();
      if (lines.size() > before) {
        return lines.get(lines.size() - 1);
      }
      Thread.sleep(100);
    }
    return null;
  }

  @Test
  public void helpItemsShowTheirPagesAndDialogs() throws Exception {
    start();
    String link = bar.appLogic._settings.getAppLink();
    // Lines already logged, so the help page is line lines and the contact page the one after.
    int lines = Files.exists(LOG) ? Files.readAllLines(LOG).size() : 0;
    SwingUtilities.invokeAndWait(item("UseApp")::doClick);
    assertEquals(link + "help.html", lastBrowserUrl(lines));
    SwingUtilities.invokeAndWait(item("Contact")::doClick);
    assertEquals(link + "contact.html", lastBrowserUrl(lines + 1));

    String about = click("About");
    assertTrue(about, about.contains("PT " + bar.appLogic._settings._appVer));
    assertTrue(about, about.contains(bar.appLogic.getAppLicence()));
    assertTrue(click("PcID").endsWith("" + LicenceBase.computeMachineId()));
    List<JButton> buttons = TestSupport.findAll(bar, JButton.class);
    // The last toolbar button is enabled exactly on Windows.
    assertEquals(ATToolkit.isWindowsPlatform(), buttons.get(buttons.size() - 1).isEnabled());
  }

  @Test
  public void registeringWithAWrongCodeEndsInWrongCode() throws Exception {
    start();
    // Reg opens the licence text, then the code entry, then the result; the first two are queued
    // here, and click queues the handler that reads the third.
    TestSupport.onNextDialog(d -> TestSupport.press(d, null)); // accepts the licence text
    TestSupport.onNextDialog(d -> {
      TestSupport.find(d.getContentPane(), JTextField.class).setText("123456789");
      TestSupport.press(d, null);
    });
    assertTrue(click("Reg").contains(PTMessages.getString("WrongCode")));
    assertFalse(bar.appLogic.license.isValid());
    assertTrue(bar.registerItem.isVisible());

    TemporaryLicence licence = bar.appLogic.license;
    // Each of these codes is refused by both ways of applying a code.
    for (String code : new String[] {"", "12", "abc", "D", "D5x", "D51234"}) {
      assertFalse(code, licence.applyRegistrationCode(code));
      assertFalse(code, licence.applyTemporaryRegistrationCode(code));
    }
    // the licence server's stand-in refuses every registration
    TemporaryLicence fresh = new TemporaryLicence(bar.appLogic, null);
    // A new licence built with null fails validation and is marked rejected.
    assertFalse(fresh.validate());
    assertTrue(fresh.isRejected());
  }

  @Test
  public void updateFromTheSiteShowsTheNewVersionAfterARestart() throws Exception {
    start();
    // Polled for up to five seconds, since the item is enabled only after start returns.
    for (int i = 0; i < 50 && !bar.updateItem.isEnabled(); i++) {
      Thread.sleep(100);
    }
    assertTrue(bar.updateItem.isEnabled());
    // The update path may exit; NoExit turns that into an exception instead of ending the JVM.
    System.setSecurityManager(new NoExit());
    SwingUtilities.invokeAndWait(bar.updateItem::doClick);
    // Waits until the downloaded update.txt yields a version.
    for (int i = 0; i < 50 && FileDownloader.getVersion("Resources/update.txt") == null; i++) {
      Thread.sleep(100);
    }
    assertTrue(new File("Resources/news.txt").exists());
    frame.dispose();
    System.setSecurityManager(null);

    // The restarted app picks up the update, so About shows 1.1 and no further update is needed.
    start();
    assertTrue(click("About").contains("PT 1.1"));
    assertFalse(new FileDownloader(bar.appLogic._settings, bar.appLogic.getTmpDir()).needsUpdate());
  }

  @Test
  public void siteVersionIsComparedWithTheAppVersion() throws Exception {
    AppSettings settings = AppSettings.load(APP_SETTINGS.toString(), "PVC");
    String[] versions = {"1.0", "1.1", "1.2"};
    // Against the running site, only app version 1.0 is expected to need an update.
    boolean[] needed = {true, false, false};
    for (int i = 0; i < versions.length; i++) {
      settings._appVer = versions[i];
      assertEquals(versions[i], needed[i], new FileDownloader(settings, "unused/").needsUpdate());
    }
    // numerically by parts: a site of version 1.10 is newer than 1.9
    Path update = Files.createDirectories(Paths.get(System.getProperty("user.home"), "site/update"));
    Files.write(update.resolve("version.txt"), "version=1.10\n".getBytes());
    // The site becomes the directory above update/, so the version file written above is what
    // FileDownloader compares.
    settings._site = "file:" + update.getParent();
    settings._appVer = "1.9";
    // Compared part by part, 1.10 has 10 > 9 in its second part, so it is newer than 1.9.
    assertTrue(new FileDownloader(settings, "unused/").needsUpdate());
  }

  @Test
  public void closingTheWindowSavesTheSettings() throws Exception {
    start();
    MainTabs tabs = TestSupport.find(frame.getContentPane(), MainTabs.class);
    SwingUtilities.invokeAndWait(() -> {
      // Tab 1 is the settings tab; its first text field is the one saved as the producer's
      // assignee.
      tabs.setSelectedIndex(1);
      TestSupport.find(TestSupport.find(tabs, SettingsPanel.class), JTextField.class).setText("Closing Ltd");
    });
    System.setSecurityManager(new NoExit());
    SwingUtilities.invokeAndWait(() -> {
      try {
        // Under NoExit the closing handler's exit throws, and the catch keeps the event thread
        // going after the settings are saved.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      } catch (SecurityException exit) {
        // the application exits here
      }
    });
    // The entered text must be in the settings file the window wrote on closing.
    assertEquals("Closing Ltd", PTSettings.load("Resources/ptSettings.pw", "none", null)._producer._assignee);
  }
}
