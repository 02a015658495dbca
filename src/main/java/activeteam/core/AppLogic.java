package activeteam.core;

import activeteam.toolkit.LogWriter;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * The application's base logic: its frame, its settings and the paths it works with.
 */
public abstract class AppLogic {
  /** The folder of the resources, relative to the working folder. */
  private static final String RESOURCES = "Resources/";
  /** The application's settings. */
  public AppSettings _settings;
  /** The main frame. */
  public JFrame _mainFrame;
  /** The applet the application runs in, or null. */
  public JApplet _applet;

  /**
   * Initialises the application's logic and loads its settings.
   *
   * @param f - the main frame
   * @param a - the applet from which the application runs, or null
   */
  public AppLogic(final JFrame f, final JApplet a) {
    // Both fields are set before the settings load.
    _mainFrame = f;
    _applet = a;
    // The configuration folders are listed first: the first one in sorted order becomes the
    // default configuration, or "" when there are none.
    String[] configs = getConfigs();
    _settings = AppSettings.load(getCurrResourcesPath("appSettings.properties"),
        configs.length > 0 ? configs[0] : "");
  }

  /**
   * Tells whether the application runs as an applet.
   *
   * @return true in an applet
   */
  public boolean isApplet() {
    return _applet != null;
  }

  /**
   * Builds the data of a notification to the vendor.
   *
   * @param message - the notification's id or message
   * @return the notification's data
   */
  public NotificationInfo getNotifInfo(final String message) {
    NotificationInfo info = new NotificationInfo();
    info._uniqueId = message;
    // Configuration and version joined by one space. For example, config "A" and version "2.1"
    // give "A 2.1".
    info._appInfo = _settings._config + " " + _settings._appVer;
    return info;
  }

  /**
   * Saves the application's settings.
   */
  public void save() {
    try {
      _settings.save(getCurrResourcesPath("appSettings.properties"));
    } catch (IOException e) {
      // The failure is only logged. The settings in memory stay as they are.
      LogWriter.printLog(0, "Could not save the application settings!", e);
    }
  }

  /**
   * Gets the folder of the temporary files.
   *
   * @return the folder's path, ending with '/'
   */
  public String getTmpDir() {
    return getHomeDir() + "tmp/";
  }

  /**
   * Gets the user's folder of the application.
   *
   * @return the folder's path, ending with '/'
   */
  public String getHomeDir() {
    // With user.home "/home/u" this gives "/home/u/PT/". The separator is always '/'.
    return System.getProperty("user.home") + "/PT/";
  }

  /**
   * Gets the path of a resource file.
   *
   * @param fileName - the file's name
   * @return the file's path
   */
  public String getCurrResourcesPath(final String fileName) {
    // The path is relative to the working folder, not to the user's folder.
    return RESOURCES + fileName;
  }

  /**
   * Gets the path of a file of the current configuration.
   *
   * @param fileName - the file's name
   * @return the file's path
   */
  public String getCurrConfigPath(final String fileName) {
    // Config "A" and file "x.xml" give "Resources/A/x.xml".
    return RESOURCES + _settings._config + "/" + fileName;
  }

  /**
   * Gets the path of the current project's file.
   *
   * @return the file's path
   */
  public String getProjectPath() {
    // The project is stored at the autosave path.
    return getAutosaveDir();
  }

  /**
   * Gets the path of the projects' autosave file.
   *
   * @return the file's path
   */
  public abstract String getAutosaveDir();

  /**
   * Lists the configurations: the folders of the resources.
   *
   * @return the configurations' names, sorted; none when the resources folder is missing
   */
  public String[] getConfigs() {
    // File.list gives null when the folder is missing or cannot be read. The filter keeps only
    // sub-folders.
    String[] configs = new File(RESOURCES).list((dir, name) -> new File(dir, name).isDirectory());
    if (configs == null) {
      return new String[0];
    }
    // File.list has no set order. Sorting makes configs[0], the default configuration, stable.
    Arrays.sort(configs);
    return configs;
  }
}
