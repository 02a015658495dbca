/*
 * Drives CutterApp through its own window. start launches the app once with dialogs answered
 * automatically and keeps the frame titled "Program cuponare". Each test then sets
 * CutterApp.inputFile or queues a file-chooser answer, clicks a button by its text, and checks the
 * result field and what was appended to the browser log. press measures the log before the click
 * and polls it afterwards, so each test sees only the address its own click sent. All tests share
 * one frame and the static CutterApp state, so each sets the input it needs before pressing.
 */
package activeteam.pt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CutterApp's two jobs, run through its window; needs BROWSER naming stubs/browser/browser.
 */
public class CutterAppTest {
  /**
   * The log the BROWSER program writes opened addresses to; the BROWSER_LOG variable overrides the
   * default path.
   */
  private static final Path LOG = Paths.get(System.getenv().getOrDefault("BROWSER_LOG", "/tmp/pt-browser.log"));

  private static JFrame frame;

  @BeforeClass
  public static void start() {
    // Must run before main so that any modal dialog the app opens, the file chooser included, gets
    // answered; frame stays null if no frame has the expected title.
    TestSupport.answerDialogs();
    CutterApp.main(new String[0]);
    for (Frame f : Frame.getFrames()) {
      if ("Program cuponare".equals(f.getTitle())) {
        frame = (JFrame) f;
      }
    }
  }

  private static JTextField result() {
    // Index 1 because findAll lists text fields in component-tree order and the result field is
    // the second of them.
    return TestSupport.findAll(frame, JTextField.class).get(1);
  }

  // presses a button of the frame and returns what the stand-in browser was given meanwhile
  private static String press(final String text) throws Exception {
    // 0 when the log does not exist yet, so all text written later counts as new.
    long from = Files.exists(LOG) ? Files.size(LOG) : 0;
    for (AbstractButton b : TestSupport.findAll(frame, AbstractButton.class)) {
      if (text.equals(b.getText())) {
        SwingUtilities.invokeAndWait(b::doClick);
      }
    }
    // Waits up to 50 times 100 ms, about five seconds, for the log to grow; when nothing is
    // opened, as after a cancel, the loop runs out and an empty string comes back.
    for (int i = 0; i < 50 && (!Files.exists(LOG) || Files.size(LOG) == from); i++) {
      Thread.sleep(100);
    }
    return Files.exists(LOG) ? new String(Files.readAllBytes(LOG)).substring((int) from).trim() : "";
  }

  @Test
  public void choosesCsvFileCreatesAndOpensIt() throws Exception {
    String before = CutterApp.inputFile;
    String home = CutterApp.settings.getHomeDir();
    File chosen = new File(home, "bare");
    chosen.delete();
    new File(home, "bare.csv").delete();

    // Cancelling the chooser must open nothing and leave inputFile as it was.
    TestSupport.onNextDialog(d -> TestSupport.find(d, JFileChooser.class).cancelSelection());
    assertEquals("", press("Alege fisierul cu datele de intrare"));
    assertEquals(before, CutterApp.inputFile);

    File[] dir = new File[1];
    FileFilter[] filter = new FileFilter[1];
    // The chosen name has no extension: the asserts below expect .csv to be appended, the file to
    // be created, the chooser to open in the home folder and its filter to accept only .csv names.
    TestSupport.onNextDialog(d -> {
      JFileChooser fc = TestSupport.find(d, JFileChooser.class);
      dir[0] = fc.getCurrentDirectory();
      filter[0] = fc.getFileFilter();
      fc.setSelectedFile(chosen);
      fc.approveSelection();
    });
    String browsed = press("Alege fisierul cu datele de intrare");

    assertEquals(new File(home).getAbsoluteFile(), dir[0].getAbsoluteFile());
    assertTrue(filter[0].accept(new File("a.csv")));
    assertFalse(filter[0].accept(new File("a.txt")));
    File csv = new File(home, "bare.csv");
    assertEquals(csv.getPath(), CutterApp.inputFile);
    assertTrue(csv.exists());
    assertEquals("Datele de intrare: " + csv.getPath(), result().getText());
    assertEquals("file://" + csv.getAbsolutePath(), browsed);
  }

  @Test
  public void generatesReportAndOpensIt() throws Exception {
    File csv = new File(CutterApp.settings.getHomeDir(), "gen.csv");
    // The first line quotes its values; the report is expected to hold a row for 6000 with five
    // 1200 pieces and 0, and totals of 3 bars, 10 pieces and 1300 mm loss.
    Files.write(csv.toPath(), "\"2500\",\"1900\"\n1200\n".getBytes());
    CutterApp.inputFile = csv.getPath();

    String browsed = press("Genereaza");

    assertEquals("Success! 10", result().getText());
    String path = CutterApp.settings.getTmpHtmlPath();
    assertEquals("file://" + path, browsed);
    String html = new String(Files.readAllBytes(Paths.get(path)));
    assertTrue(html, html.contains("<h1>Rezultate cuponare</h1>"));
    assertTrue(html, html.contains("<td>6000</td><td>1200 + 1200 + 1200 + 1200 + 1200</td><td>0</td>"));
    assertTrue(html, html.contains("Total: 3 bare, 10 bucati, pierdere 1300 mm"));
  }

  @Test
  public void nonNumericLengthEndsInErrorText() throws Exception {
    File csv = new File(CutterApp.settings.getHomeDir(), "bad.csv");
    // abc in the second field cannot be read as a number, so the result field shows the error text
    // instead of a success count.
    Files.write(csv.toPath(), "2000,abc\n".getBytes());
    CutterApp.inputFile = csv.getPath();

    press("Genereaza");

    assertEquals("Error while computing cutting measurements", result().getText());
  }
}
