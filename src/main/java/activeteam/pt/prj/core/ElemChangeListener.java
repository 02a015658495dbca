package activeteam.pt.prj.core;


/**
 * Listener told when an element's settings were changed.
 */
public interface ElemChangeListener {
  /**
   * Tells that the element's settings were changed.
   *
   * @param elem - the changed element
   */
  void elementChanged(CarpentryPrjElem elem);
}
