package activeteam.pt.prj.controller;

import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.settings.app.AppController;

/**
 * Holds the current project and the application controller it belongs to.
 */
public class PrjController {
  /**
   * The application controller.
   */
  public AppController settings;
  /**
   * The current project.
   */
  public CarpentryPrj carpentryPrj;

  /**
   * Creates the controller of the application's project.
   *
   * @param appLogic - the application controller
   */
  public PrjController(AppController appLogic) {
    settings = appLogic;
  }
}
