package activeteam.pt.prj.core;


/**
 * TODO
 */
public interface ElemChangeListener {
  void elementChanged(CarpentryPrjElem elem);
}
