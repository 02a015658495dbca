package activeteam.pt.prj.control;

import activeteam.pt.settings.core.PTSettings;

/**
 * TODO
 */
public class PrjControllerParent {
  public PTSettings app;
}
