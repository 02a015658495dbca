package activeteam;

import activeteam.pt.mainApp.ui.PTFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Helpers of the tests that open the application's windows: they answer its modal dialogs as a
 * user would.
 */
public final class TestSupport {
  private static final ConcurrentLinkedQueue<Consumer<JDialog>> ANSWERS =
      new ConcurrentLinkedQueue<>();
  /**
   * Dialogs already answered during their current showing, so none is answered twice.
   */
  private static final Set<JDialog> SEEN = Collections.newSetFromMap(new IdentityHashMap<>());
  // dialogs seen showing once: answered at the next look, when the thread that showed them waits in their modal loop
  private static final Set<JDialog> SHOWN = Collections.newSetFromMap(new IdentityHashMap<>());
  private static Thread watcher = null;

  private TestSupport() {
  }

  /**
   * Starts answering every modal dialog that appears: a queued answer, else its default button.
   */
  public static synchronized void answerDialogs() {
    // Synchronized with an early return, so only one watcher runs per JVM.
    if (watcher != null) {
      return;
    }
    watcher = new Thread(() -> {
      while (true) {
        try {
          Thread.sleep(150);
          // The scan runs on the event thread. A modal dialog keeps events flowing, so the scan
          // still runs while a dialog blocks the thread that showed it.
          SwingUtilities.invokeAndWait(TestSupport::answerShownDialogs);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, "dialog answerer");
    // A daemon thread, so the endless loop does not keep the JVM alive.
    watcher.setDaemon(true);
    watcher.start();
  }

  private static void answerShownDialogs() {
    for (Window w : Window.getWindows()) {
      // The first look only records the dialog in SHOWN. It is answered at the second look, 150 to
      // 300 ms after showing, and only once while SEEN holds it.
      if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !SHOWN.add((JDialog) w)
          && SEEN.add((JDialog) w)) {
        JDialog d = (JDialog) w;
        // Answers are used in the order dialogs appear, one per dialog; a dialog with no queued
        // answer gets its default button.
        Consumer<JDialog> answer = ANSWERS.poll();
        if (answer != null) {
          answer.accept(d);
        } else {
          press(d, null);
        }
      }
    }
    // Hidden dialogs are forgotten, so a dialog shown again is answered again.
    SEEN.removeIf(d -> !d.isShowing());
    SHOWN.removeIf(d -> !d.isShowing());
  }

  /**
   * Queues the answer to the next dialog that appears.
   *
   * @param answer - what the user does in it
   */
  public static void onNextDialog(final Consumer<JDialog> answer) {
    ANSWERS.add(answer);
  }

  /**
   * Presses a button of a dialog.
   *
   * @param d - the dialog
   * @param text - the button's text, or null for the default (or first) button
   */
  public static void press(final JDialog d, final String text) {
    JButton b = text == null ? d.getRootPane().getDefaultButton() : null;
    if (b == null) {
      for (AbstractButton each : findAll(d, AbstractButton.class)) {
        if (each instanceof JButton && (text == null || text.equals(each.getText()))) {
          b = (JButton) each;
          break;
        }
      }
    }
    b.doClick();
  }

  /**
   * Opens the application's main frame as PTEditApp does.
   *
   * @return the frame
   * @throws Exception when the frame cannot be opened
   */
  public static PTFrame startApp() throws Exception {
    answerDialogs();
    PTFrame[] frame = new PTFrame[1];
    // The frame is built on the event thread; invokeAndWait returns only once it exists.
    SwingUtilities.invokeAndWait(() -> frame[0] = new PTFrame(null));
    return frame[0];
  }

  /**
   * Finds the first component of a type.
   *
   * @param root - where to look
   * @param type - the component's type
   * @return the component, or null
   */
  public static <T> T find(final Container root, final Class<T> type) {
    java.util.List<T> all = findAll(root, type);
    return all.isEmpty() ? null : all.get(0);
  }

  /**
   * Finds all components of a type.
   *
   * @param root - where to look
   * @param type - the components' type
   * @return the components, in the order of the tree
   */
  public static <T> java.util.List<T> findAll(final Container root, final Class<T> type) {
    java.util.List<T> found = new java.util.ArrayList<>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        // Depth-first, so a matching container comes before the components inside it.
        found.addAll(findAll((Container) c, type));
      }
    }
    return found;
  }
}
