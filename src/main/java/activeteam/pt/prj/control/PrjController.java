package activeteam.pt.prj.control;

import activeteam.pt.prj.core.CarpentryPrj;

/**
 * TODO
 */
public class PrjController {
  public PrjControllerParent parent;
  public CarpentryPrj project;
}
