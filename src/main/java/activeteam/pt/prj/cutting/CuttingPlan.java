package activeteam.pt.prj.cutting;

import java.util.LinkedList;

/**
 * TODO
 */
public class CuttingPlan {
  public LinkedList results;
  public CuttingPlan(LinkedList pieces, Object p2, int barLength, int limit) {}
  public static int computeLimit(int count) { throw new UnsupportedOperationException(); }
  public void compute(int iterations) { throw new UnsupportedOperationException(); }
}
