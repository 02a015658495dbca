package activeteam.pt.settings.app;

import activeteam.licence.LicenceBase;
import activeteam.licence.TemporaryLicence;
import activeteam.core.AppLogic;
import activeteam.core.NotificationInfo;
import activeteam.local.PTMessages;
import activeteam.pt.settings.core.CarpentrySettings;
import activeteam.pt.settings.core.PTSettings;
import activeteam.toolkit.ATToolkit;
import activeteam.toolkit.BrowserControl;
import activeteam.toolkit.FileDownloader;
import activeteam.toolkit.LogWriter;

import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Application logic.
 */
public final class AppController extends AppLogic {
  /**
   * Application settings.
   */
  public PTSettings ptSettings = null;
  /**
   * Carpentry settings. Defines carpentry settings.
   */
  public CarpentrySettings carpentrySettings = null;
  /**
   * Temporary license for the application.
   */
  public TemporaryLicence license = null;

  /**
   * Initialises the application.
   * 
   * @param f - the main form
   * @param a - the applet from which app is run
   */
  public AppController(final JFrame f, final JApplet a) {
    // _appLogic is set right after the base constructor so LogWriter calls below can reach this
    // controller.
    super(f, a);

    // set common wrapper
    LogWriter._appLogic = this;

    // Applets neither read nor write the licence file; save also returns early for them.
    if (isApplet()) {
      // applets always use a fresh licence
      license = new TemporaryLicence(this, null);
      try {
        // notify about the applet run
        LicenceBase.sendRegistration(getNotifInfo("Applet"));
      } catch (Exception e) {
        // A failed notification is only logged; start-up continues.
        LogWriter.printLog(1, "Could not send notification for applet!", e);
      }
    } else {
      // check for updates
      String curVer = FileDownloader.getVersion(_settings._appUpdatesFileName);
      // A null version means no update data could be read; the stored version is replaced only
      // when the fetched one compares higher.
      if (curVer != null && FileDownloader.compareVersions(curVer, _settings._appVer) > 0) {
        _settings._appVer = curVer;
        LogWriter.printLog(2, "Updated version to " + curVer, null);
      }

      // load temporary licence
      license = TemporaryLicence.load("Resources/gre.atr");
      // A null result means no licence file could be loaded, so a new temporary licence is made; a
      // loaded one has its logic field pointed at this controller.
      if (license == null) {
        license = new TemporaryLicence(this, null);
      } else {
        // resolve controller
        license.logic = this;
      }
    }

    // create application's folders
    ATToolkit.createDir(new File(getPrjsDir()));
    ATToolkit.createDir(new File(getDocsDir()));
    ATToolkit.createDir(new File(getTmpDir()));
    // clean up temporary directory
    ATToolkit.cleanUpDir(new File(getTmpDir()));
  }

  /**
   * Loads static data.
   */
  public final void load() {
    // create system wide settings
    ptSettings = PTSettings.load(getCurrResourcesPath("ptSettings.pw"),
        getCriticalUsePath(), _applet);
    // Null means no stored settings, so defaults are used.
    if (ptSettings == null) {
      // no settings saved
      ptSettings = new PTSettings();
    }

    // create user settings (carpentry specific)
    carpentrySettings = CarpentrySettings.load(getCurrConfigPath("carpentrySettings.pw"),
        _applet);
  }

  /**
   * Save application settings to the application folder.
   */
  @Override
  public final void save() {
    // Applets never write settings or licence files.
    if (isApplet()) {
      return;
    }
    super.save();

    ptSettings.save(getCurrResourcesPath("ptSettings.pw"), getCriticalUsePath());
    carpentrySettings.save(getCurrConfigPath("carpentrySettings.pw"));
    // save application licence
    ATToolkit.writeObjectToFile("Resources/gre.atr", license);
  }

  /**
   * Get current licence status text.
   * 
   * @return current application's status.
   */
  public final String getAppLicence() {
    String status = PTMessages.getString("registered");
    // Unlimited gives "registered"; a limited licence without expiry date gives "TRIAL"; otherwise
    // the expiry date follows in day.month.year form.
    if (!license.unlimited) {
      SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
      if (license.expiryDate == null) {
        status = "TRIAL";
      } else {
        status = PTMessages.getString("expireAt") + " " + f.format(license.expiryDate);
      }
    }
    return status;
  }

  /*
   * (non-Javadoc)
   * @see
   * activeteam.core.AppLogic#getNotifInfo(java.lang.String)
   */
  @Override
  public final NotificationInfo getNotifInfo(final String message) {
    NotificationInfo e = super.getNotifInfo(message);

    // In an applet the constructor calls this before load, while ptSettings is still null, so it
    // must not be read there.
    if (!isApplet()) {
      // Contact is assignee, underscore and usage counter, e.g. "shop" and 12 give "shop_12".
      e._contact = ptSettings._producer._assignee + "_" + ptSettings._usageCounter;
      e._email = ptSettings._producer._email;
      e._tel = ptSettings._producer._telephone;
    }
    return e;
  }

  /**
   * Check the application's licence status and ask the user to register when
   * needed.
   * 
   * @return whether application can continue to run.
   */
  public final boolean checkLicence() {
    if (isApplet()) {
      // applets allow running unlimited
      return true;
    }

    // check normal licence
    if (!license.validate()) {
      // check counter on allowed
      if (ptSettings._usageCounter > 35 || license.response.length() > 0
          || license.isRejected()) {
        // print reject reason
        JOptionPane.showMessageDialog(_mainFrame, PTMessages.getString("PlsReg") + "\n"
            + license.response);
        // show registration link
        BrowserControl.displayURL(_settings.getAppLink());
      }
      // After a failed validation, counters above 35 only show the registration prompt; above 40,
      // or once rejected, the application must stop.
      if (ptSettings._usageCounter > 40 || license.isRejected()) {
        // forever rejected
        return false;
      }
    }
    // else accept
    return true;
  }

  /**
   * Returns path to the temporary file for PDF export.
   * 
   * @return path of generated PDF file.
   */
  public final String getTmpPdfPath() {
    // Fixed file names, so each export overwrites the previous one.
    return getTmpDir() + "tmp.pdf";
  }

  /**
   * Returns path to the temporary file for HTML export.
   * 
   * @return path of generated HTML file.
   */
  public final String getTmpHtmlPath() {
    return getTmpDir() + "tmp.html";
  }

  /**
   * Gets path to Customer document files.
   * 
   * @return path to customer's documents.
   */
  public final String getDocsDir() {
    // Folder names come from localized messages and so depend on the active language.
    return getHomeDir() + PTMessages.getString("Docs") + "/";
  }

  /**
   * Gets path to the projects' directory.
   * 
   * @return path to customer's projects' files.
   */
  public final String getPrjsDir() {
    return getHomeDir() + PTMessages.getString("Prjs") + "/";
  }

  /**
   * Gets path to the projects autosave file.
   * 
   * @return path to customer's projects' autosave files.
   */
  public final String getAutosaveDir() {
    // Unlike the other directory getters, no trailing slash is appended.
    return getPrjsDir() + "autosave";
  }

  /**
   * Generate critical usage path complies with current user.
   * 
   * @return critical path for current user.
   */
  private static String getCriticalUsePath() {
    // Stored in the user's home folder, so it is shared by every installation run by the same
    // user.
    return System.getProperty("user.home") + "/critical.use";
  }
}
