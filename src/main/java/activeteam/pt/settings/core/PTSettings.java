package activeteam.pt.settings.core;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JApplet;

import activeteam.toolkit.LogWriter;

/**
 * Application wide settings: producer's data, usage counter, admin lock and
 * document and drawing flags.
 */
public class PTSettings {
  /**
   * Producer's business data.
   */
  public BusinessData _producer = new BusinessData();
  /**
   * Number of uses; also kept in the critical use file.
   */
  public int _usageCounter = 0;
  /**
   * Admin password.
   */
  public String _adminPsw = "";
  /**
   * Whether the settings, templates and DB tabs are locked.
   */
  public boolean _pswProtectSettings = false;
  /**
   * Whether the DB tab shows the data panel.
   */
  public boolean _showDBDataPanel = false;
  /**
   * Whether deleting a drawing asks first.
   */
  public boolean _askDelDrawing = true;
  /**
   * Whether documents open as PDF.
   */
  public boolean _showDocsAsPDF = false;
  /**
   * Whether documents include the drawings.
   */
  public boolean _showDrawings = true;

  /**
   * Creates default settings.
   */
  public PTSettings() {
  }

  /**
   * Loads the settings; the usage counter is the highest of the one saved in
   * the settings and the one in the critical use file.
   * 
   * @param path - settings file
   * @param criticalUsePath - critical use file
   * @param applet - applet to read from, or null
   * @return the settings, or null when nothing is saved
   */
  public static PTSettings load(final String path, final String criticalUsePath, final JApplet applet) {
    PTSettings s = null;
    try (InputStream in = open(path, applet)) {
      s = (PTSettings) getXStream().fromXML(in);
    } catch (Exception e) {
      LogWriter.printLog(1, "No settings in " + path, null);
    }
    try {
      int counter = Integer.parseInt(Files.readString(Paths.get(criticalUsePath)).trim());
      if (s == null) {
        s = new PTSettings();
      }
      s._usageCounter = Math.max(s._usageCounter, counter);
    } catch (Exception e) {
      LogWriter.printLog(1, "No usage in " + criticalUsePath, null);
    }
    return s;
  }

  /**
   * Saves the settings and the usage counter.
   * 
   * @param path - settings file
   * @param criticalUsePath - critical use file
   */
  public void save(final String path, final String criticalUsePath) {
    try (OutputStream out = new FileOutputStream(path)) {
      getXStream().toXML(this, out);
      Files.write(Paths.get(criticalUsePath), ("" + _usageCounter).getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      LogWriter.printLog(0, "Could not save the settings", e);
    }
  }

  /**
   * Opens a file, through the applet's code base when run as an applet.
   * 
   * @param path - file path
   * @param applet - applet, or null
   * @return the stream
   * @throws IOException when it cannot be opened
   */
  static InputStream open(final String path, final JApplet applet) throws IOException {
    if (applet != null) {
      return new URL(applet.getCodeBase(), path).openStream();
    }
    return Files.newInputStream(new File(path).toPath());
  }

  /**
   * Creates the XML stream of the settings files.
   * 
   * @return the stream
   */
  static XStream getXStream() {
    XStream xstream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("_-", "_")));
    xstream.allowTypesByWildcard(new String[] {"activeteam.**", "java.awt.Color"});
    xstream.alias("PTSettings", PTSettings.class);
    xstream.alias("CarpentrySettings", CarpentrySettings.class);
    xstream.alias("ColorPalette", ColorPalette.class);
    BusinessData.aliasXStream(xstream);
    return xstream;
  }
}
