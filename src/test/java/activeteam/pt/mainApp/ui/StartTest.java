package activeteam.pt.mainApp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.local.PTMessages;

import org.junit.Test;

/**
 * The start: PTEditApp opens the main frame with its four tabs.
 */
public class StartTest {
  @Test
  public void frameOpensWithItsFourTabs() throws Exception {
    PTFrame frame = TestSupport.startApp();
    MainTabs tabs = TestSupport.find(frame.getContentPane(), MainTabs.class);
    assertTrue(frame.isShowing());
    String[] titles = {"Prj", "Settings", "Tmpls", "DB"};
    for (int i = 0; i < titles.length; i++) {
      assertEquals(PTMessages.getString(titles[i]), tabs.getTitleAt(i));
    }
    frame.dispose();
  }
}
