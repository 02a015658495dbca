package activeteam.pt.core;


/**
 * TODO
 */
public enum RootFrameType {
  Normal, Sliding, SlidingX2;
}
