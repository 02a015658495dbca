package activeteam.system;

import activeteam.licence.LicenceBase;

/**
 * Information on the computer the application runs on.
 */
public class SystemInfo {
  private SystemInfo() {
  }

  /**
   * Gets the id of this computer, the machine id the licence uses.
   * 
   * @return the id
   */
  public static long getPcId() {
    return LicenceBase.computeMachineId();
  }
}
