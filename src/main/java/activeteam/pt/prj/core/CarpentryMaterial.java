package activeteam.pt.prj.core;

import activeteam.pt.settings.app.AppController;
import com.thoughtworks.xstream.XStream;

/**
 * TODO
 */
public class CarpentryMaterial {
  public static AppController _appLogic;
  public CarpentryMaterial() {}
  public static void registerAliases(XStream xstream) { throw new UnsupportedOperationException(); }
}
