package activeteam.pt.prj.logic;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.settings.app.AppController;

/**
 * TODO
 */
public class PrjController extends activeteam.pt.prj.controller.PrjController {
  public AppController appLogic;
  public CarpentryPrj project;
  public PrjController(AppController appLogic) {}
}
