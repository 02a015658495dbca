package activeteam.pt.core;


/**
 * TODO
 */
public interface IAdminObserver {
  void changeAdminState(boolean isEnabled);
}
