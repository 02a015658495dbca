package activeteam.core;


/**
 * TODO
 */
public interface IConfigObserver {
  void changeConfig(String config);
}
