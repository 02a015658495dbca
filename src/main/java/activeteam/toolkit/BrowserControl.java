package activeteam.toolkit;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Shows addresses and files in the user's browser.
 */
public class BrowserControl {
  private BrowserControl() {
  }

  /**
   * Opens an address in the browser: on Windows through the system, elsewhere
   * with the command that the BROWSER environment variable names, else with the
   * desktop's opener.
   *
   * @param url - the address (http:// or file://), not escaped: a file's path as it is
   */
  public static void displayURL(final String url) {
    try {
      String browser = System.getenv("BROWSER");
      if (ATToolkit.isWindowsPlatform()) {
        // The address goes to the process as a single argument, so spaces in a file path need no
        // quoting.
        new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url).start();
      } else if (browser != null && browser.length() != 0) {
        // The BROWSER value is run as one program name, with the address as its only argument.
        new ProcessBuilder(browser, url).start();
      } else if (Desktop.isDesktopSupported()
          && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        // Rebuilding through the five-argument URI constructor escapes characters such as spaces
        // in the unescaped path, which a single-string URI would reject.
        URL u = new URL(url);
        Desktop.getDesktop().browse(
            new URI(u.getProtocol(), u.getAuthority(), u.getPath(), u.getQuery(), u.getRef()));
      } else {
        new ProcessBuilder("xdg-open", url).start();
      }
    } catch (IOException | URISyntaxException e) {
      LogWriter.printLog(0, "Cannot open " + url, e);
    }
  }

  /**
   * Opens a document in the browser.
   *
   * @param baseName - the document's path without extension
   * @param asPdf - whether to open its .pdf rather than its .html
   */
  public static void displayFile(final String baseName, final boolean asPdf) {
    displayURL("file://" + new File(baseName + (asPdf ? ".pdf" : ".html")).getAbsolutePath());
  }
}
