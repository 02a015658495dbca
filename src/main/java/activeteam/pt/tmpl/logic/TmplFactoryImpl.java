package activeteam.pt.tmpl.logic;

import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.TmplFactory;

/**
 * TODO
 */
public class TmplFactoryImpl extends TmplFactory {
  public TmplFactoryImpl(AppController appLogic, Object database) {}
}
