package activeteam.core;

/**
 * Observer of the configuration chosen in the main tool bar.
 */
public interface IConfigObserver {
  /**
   * Shows the given configuration.
   *
   * @param config - the configuration's name
   */
  void changeConfig(String config);
}
