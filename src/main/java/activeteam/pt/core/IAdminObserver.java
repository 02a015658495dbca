package activeteam.pt.core;

/**
 * Observer of the administrator rights.
 */
public interface IAdminObserver {
  /**
   * Enables or disables what needs administrator rights.
   *
   * @param isEnabled - whether the rights are granted
   */
  void changeAdminState(boolean isEnabled);
}
