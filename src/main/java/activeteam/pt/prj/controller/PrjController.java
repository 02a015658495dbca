package activeteam.pt.prj.controller;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.settings.app.AppController;

/**
 * TODO
 */
public class PrjController {
  public AppController settings;
  public CarpentryPrj carpentryPrj;
}
