/*
 * Starts the application and checks the titles of the main frame's four tabs in order, then builds
 * an AppLogic while the Resources folder is moved away.
 */
package activeteam.pt.mainApp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.core.AppLogic;
import activeteam.local.PTMessages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The start: PTEditApp opens the main frame with its four tabs; the logic starts without a resources folder.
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

  @Test
  public void logicStartsWithoutAResourcesFolder() throws Exception {
    // Moved back in finally, so later tests find the folder even if construction throws.
    Path away = Files.move(Paths.get("Resources"), Paths.get("Resources.away"));
    try {
      AppLogic logic = new AppLogic(null, null) {
        @Override
        public String getAutosaveDir() {
          return "";
        }
      };
      // Without the folder, the configuration setting stays empty.
      assertEquals("", logic._settings._config);
    } finally {
      Files.move(away, Paths.get("Resources"));
    }
  }
}
