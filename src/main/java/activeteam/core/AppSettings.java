package activeteam.core;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The application's own settings: configuration, version, update file and the vendor's site.
 */
public class AppSettings {
  /** The current configuration (a folder of Resources/). */
  public String _config;
  /** The application's version. */
  public String _appVer;
  /** The file in which a finished update leaves the new version. */
  public String _appUpdatesFileName;
  /** The vendor's site (registration, updates, links). */
  public String _site;

  /**
   * Loads the settings from a properties file; missing values take their defaults.
   *
   * @param path - the properties file
   * @param defaultConfig - the configuration used when none is saved
   * @return the settings
   */
  public static AppSettings load(final String path, final String defaultConfig) {
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(path)) {
      p.load(in);
    } catch (IOException e) {
      // no settings saved: defaults
    }
    AppSettings s = new AppSettings();
    s._config = p.getProperty("config", defaultConfig);
    s._appVer = p.getProperty("version", "1.0");
    s._appUpdatesFileName = p.getProperty("updates", "Resources/update.txt");
    s._site = p.getProperty("site", "http://www.vendor.example");
    return s;
  }

  /**
   * Saves the settings to a properties file.
   *
   * @param path - the properties file
   * @throws IOException when the file cannot be written
   */
  public void save(final String path) throws IOException {
    Properties p = new Properties();
    p.setProperty("config", _config);
    p.setProperty("version", _appVer);
    p.setProperty("updates", _appUpdatesFileName);
    p.setProperty("site", _site);
    try (OutputStream out = new FileOutputStream(path)) {
      p.store(out, "PT application settings");
    }
  }

  /**
   * Gets the link to the vendor's page of the application.
   *
   * @return the address
   */
  public String getAppLink() {
    return _site + "/";
  }
}
