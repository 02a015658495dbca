package activeteam.pt.prj.core;

import activeteam.pt.core.MaterialType;
import java.util.LinkedList;

/**
 * TODO
 */
public class CentralizerLogic {
  public LinkedList getRanges(MaterialType type) { throw new UnsupportedOperationException(); }
  public LinkedList getColors() { throw new UnsupportedOperationException(); }
}
