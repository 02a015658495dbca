package activeteam.toolkit;

import activeteam.core.AppSettings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Downloads the application's update from the update site of the vendor's
 * site: its version.txt names the version (key version) and the files
 * (key files, separated by commas) the update brings.
 */
public class FileDownloader {
  private AppSettings _settings;
  private String _tmpDir;
  /**
   * version.txt is read at most once per downloader, so needsUpdate, getFiles, download and
   * install all work from the same file list.
   */
  private Properties _siteVersion = null;

  /**
   * Creates the downloader.
   * 
   * @param settings - application settings (site, version, updates file)
   * @param tmpDir - folder for the downloaded files
   */
  public FileDownloader(final AppSettings settings, final String tmpDir) {
    _settings = settings;
    _tmpDir = tmpDir;
  }

  /**
   * Gets the version a finished update left.
   * 
   * @param updatesFileName - the file the update wrote
   * @return the version, or null when there was no update
   */
  public static String getVersion(final String updatesFileName) {
    // An unreadable or missing file also gives null, the same as when no update was made.
    try (InputStream in = new FileInputStream(updatesFileName)) {
      Properties p = new Properties();
      p.load(in);
      return p.getProperty("version");
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Tells whether the update site offers a newer version than the
   * application's.
   * 
   * @return true when an update is available
   * @throws IOException when the site cannot be read
   */
  public boolean needsUpdate() throws IOException {
    // Positive only when the site's version is strictly newer, so equal versions need no update.
    return compareVersions(getSiteVersion().getProperty("version"), _settings._appVer) > 0;
  }

  /**
   * Compares two versions numerically by their dot-separated parts (1.10 is
   * newer than 1.9); a missing part counts as 0.
   * 
   * @param a - a version
   * @param b - the other version
   * @return less than, equal to or greater than 0 as a is older than, the same
   *         as or newer than b
   */
  public static int compareVersions(final String a, final String b) {
    // The dot is escaped because split takes a regex. "1.10" against "1.9" compares 10 with 9 and
    // gives a positive result; "2" against "2.0" gives 0.
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0,
          i < y.length ? Integer.parseInt(y[i]) : 0);
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }

  /**
   * Gets the files the update brings.
   * 
   * @return their paths, relative to the application's folder
   * @throws IOException when the site cannot be read
   */
  public String[] getFiles() throws IOException {
    // Entries may carry spaces around the commas, which callers trim. An entry's index is also the
    // number of its temporary file.
    return getSiteVersion().getProperty("files").split(",");
  }

  /**
   * Downloads one file of the update to the temporary folder.
   * 
   * @param index - the file's index in getFiles()
   * @throws IOException when the download fails
   */
  public void download(final int index) throws IOException {
    // _tmpDir is joined to "update" as a plain string, so it must end with a separator: "/tmp/pt/"
    // gives "/tmp/pt/update0".
    Files.createDirectories(Paths.get(_tmpDir));
    try (InputStream in = new URL(getSiteLink() + getFiles()[index].trim()).openStream()) {
      Files.copy(in, Paths.get(_tmpDir + "update" + index), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /**
   * Puts the downloaded files in place and notes the new version in the
   * updates file.
   * 
   * @throws IOException when a file cannot be written
   */
  public void install() throws IOException {
    String[] files = getFiles();
    for (int i = 0; i < files.length; i++) {
      // A relative path resolves against the working directory.
      Path target = Paths.get(files[i].trim());
      if (target.getParent() != null) {
        Files.createDirectories(target.getParent());
      }
      // Every index must have been downloaded first, or this move throws and the files before it
      // stay moved.
      Files.move(Paths.get(_tmpDir + "update" + i), target, StandardCopyOption.REPLACE_EXISTING);
    }
    Properties p = new Properties();
    // The new version is noted only after every file is in place, so a failed move leaves the
    // updates file as it was.
    p.setProperty("version", getSiteVersion().getProperty("version"));
    try (OutputStream out = new FileOutputStream(_settings._appUpdatesFileName)) {
      p.store(out, "PT update");
    }
  }

  private String getSiteLink() {
    return _settings.getAppLink() + "update/";
  }

  /**
   * Loaded lazily on first use; later calls return the cached properties without reading the site
   * again.
   */
  private Properties getSiteVersion() throws IOException {
    if (_siteVersion == null) {
      _siteVersion = new Properties();
      try (InputStream in = new URL(getSiteLink() + "version.txt").openStream()) {
        _siteVersion.load(in);
      }
    }
    return _siteVersion;
  }
}
