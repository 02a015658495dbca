package activeteam.pt.core;


/**
 * TODO
 */
public enum SplitType {
  None, Vertical, Horizontal, TwoWings, Custom;
}
