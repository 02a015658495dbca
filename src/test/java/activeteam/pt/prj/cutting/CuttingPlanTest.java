/*
 * Checks the bar cutting plan: every piece is cut exactly once, no bar is overfilled, leftover
 * bars are used before new stock bars, and the search can beat first fit decreasing. Each test
 * builds its pieces with the pieces helper and runs CuttingPlan through the plan helper. It then
 * reads the resulting bars from results: each has a length, a list of cuts, a leftover flag and a
 * waste.
 */
package activeteam.pt.prj.cutting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import activeteam.pt.prj.core.MaterialsPiece;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.junit.Test;

/**
 * The rules of the cutting plan.
 */
public class CuttingPlanTest {
  /**
   * Turns each length into one MaterialsPiece, with the same other arguments for all of them, so
   * the lengths alone set the plan.
   */
  private static LinkedList<MaterialsPiece> pieces(final int... lengths) {
    LinkedList<MaterialsPiece> list = new LinkedList<>();
    for (int l : lengths) {
      list.add(new MaterialsPiece(l, 0, 1, ""));
    }
    return list;
  }

  /**
   * The limit comes from computeLimit for this number of pieces, and compute runs before the plan
   * is returned, so callers read results straight away.
   */
  private static CuttingPlan plan(final LinkedList<MaterialsPiece> pieces,
      final LinkedList<MaterialsPiece> leftovers, final int barLength) {
    CuttingPlan p = new CuttingPlan(pieces, leftovers, barLength, CuttingPlan.computeLimit(pieces.size()));
    p.compute(10);
    return p;
  }

  @Test
  public void placesEveryPieceOnceWithinBarsLeftoversFirst() {
    LinkedList<MaterialsPiece> pieces = pieces(3100, 2900, 2400, 2400, 1800, 1750, 1200, 1200, 900,
        900, 700, 650, 600, 450, 300, 300);
    LinkedList<MaterialsPiece> leftovers = pieces(2500, 800);
    CuttingPlan p = plan(pieces, leftovers, 6000);

    // An identity map counts the very objects placed, so two pieces of equal length are not mixed
    // up.
    Map<MaterialsPiece, Integer> placed = new IdentityHashMap<>();
    for (CuttingPlan.Bar bar : p.results) {
      int used = 0;
      for (MaterialsPiece piece : bar._cuts) {
        placed.merge(piece, 1, Integer::sum);
        used += piece._length;
        // a piece goes to a new bar only when no leftover has room for it
        assertTrue(bar._leftover || piece._length > p.results.get(0).getWaste()
            && piece._length > p.results.get(1).getWaste());
      }
      assertTrue("bar over its length", used <= bar._length);
      assertEquals(bar._length - used, bar.getWaste());
    }
    // As many distinct pieces as were given, each counted once, means none was dropped or cut
    // twice.
    assertEquals(pieces.size(), placed.size());
    assertEquals(Collections.singleton(1), new HashSet<>(placed.values()));

    // Leftovers come first, in the order they were passed: 2500 and then 800.
    assertEquals(2500, p.results.get(0)._length);
    assertEquals(800, p.results.get(1)._length);
    assertTrue(p.results.get(0)._leftover && p.results.get(1)._leftover);
    // the 21 550 mm of pieces need no more than 4 new bars
    assertEquals(2 + 4, p.results.size());
  }

  @Test
  public void findsFewerBarsThanFirstFitDecreasing() {
    // first fit of the longest first takes 3 bars: 2500+2000, 1500+1500+1500, 1000
    CuttingPlan p = plan(pieces(2500, 2000, 1500, 1500, 1500, 1000), null, 5000);

    // Two 5000 bars hold the 10000 mm exactly (2500+1500+1000 and 2000+1500+1500), so the total
    // waste is 0.
    assertEquals(2, p.results.size());
    assertEquals(0, p.results.get(0).getWaste() + p.results.get(1).getWaste());
  }
}
