package activeteam.pt.prj.core;

import activeteam.pt.settings.app.AppController;

import com.thoughtworks.xstream.XStream;

/**
 * A material of the carpentry, named in the documents.
 */
public class CarpentryMaterial {
  /**
   * The application, set at the start.
   */
  public static AppController _appLogic;

  /**
   * The material's name.
   */
  public String _name = "";

  /**
   * Registers the project file's names of this class.
   *
   * @param xstream - the project's XStream
   */
  public static void registerAliases(final XStream xstream) {
    xstream.alias("CarpentryMaterial", CarpentryMaterial.class);
    xstream.aliasField("name", CarpentryMaterial.class, "_name");
  }
}
