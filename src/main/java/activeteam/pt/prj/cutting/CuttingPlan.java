package activeteam.pt.prj.cutting;

import activeteam.pt.prj.core.MaterialsPiece;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Plans how to cut pieces out of bars of one length (one-dimensional cutting):
 * first fit of the longest pieces first, then random changes of the cutting
 * order, kept when they need no more new bars and gather the waste in fewer
 * bars. Leftover bars are filled before new bars are taken.
 */
public class CuttingPlan {
  /**
   * The plan, after compute(): the bars used, the leftovers first and then the
   * new bars, each with its cuts. Every piece stands in exactly one bar.
   */
  public LinkedList<Bar> results = new LinkedList<>();

  private final List<MaterialsPiece> _pieces;

  private final List<MaterialsPiece> _leftovers;

  private final int _barLength;

  private final int _limit;

  private final Random _random = new Random(1);

  /**
   * A bar of the plan and the pieces cut from it.
   */
  public static final class Bar {
    /**
     * The bar's length (mm).
     */
    public final int _length;

    /**
     * Whether the bar is one of the leftovers, else it is a new bar.
     */
    public final boolean _leftover;

    /**
     * The pieces cut from the bar, in cutting order.
     */
    public final LinkedList<MaterialsPiece> _cuts = new LinkedList<>();

    private int _used;

    Bar(final int length, final boolean leftover) {
      _length = length;
      _leftover = leftover;
    }

    /**
     * Gets what stays of the bar after its cuts.
     *
     * @return the waste (mm)
     */
    public int getWaste() {
      return _length - _used;
    }
  }

  /**
   * Creates the plan.
   *
   * @param pieces - the pieces to cut (MaterialsPiece)
   * @param leftovers - the leftover bars to use first (MaterialsPiece), or null
   * @param barLength - the length of a new bar (mm)
   * @param limit - the number of cutting orders tried in each iteration
   */
  public CuttingPlan(final LinkedList<MaterialsPiece> pieces,
      final LinkedList<MaterialsPiece> leftovers, final int barLength, final int limit) {
    _pieces = new ArrayList<>(pieces);
    _leftovers = leftovers == null ? new ArrayList<>() : leftovers;
    _barLength = barLength;
    _limit = limit;
  }

  /**
   * Gets the number of cutting orders worth trying in an iteration, fewer for
   * more pieces.
   *
   * @param count - the number of pieces
   * @return the limit to give to the constructor
   */
  public static int computeLimit(final int count) {
    return 20000 / (count + 1) + 1;
  }

  /**
   * Computes the plan into results.
   *
   * @param iterations - the number of improvement rounds
   * @throws IllegalArgumentException when a piece is longer than a new bar
   */
  public void compute(final int iterations) {
    _pieces.sort((a, b) -> Integer.compare(b._length, a._length));
    LinkedList<Bar> best = firstFit(_pieces);
    for (int i = 0; i < iterations * _limit && _pieces.size() > 1; i++) {
      List<MaterialsPiece> order = new ArrayList<>(_pieces);
      Collections.swap(order, _random.nextInt(order.size()), _random.nextInt(order.size()));
      LinkedList<Bar> plan = firstFit(order);
      if (newBars(plan) < newBars(best)
          || newBars(plan) == newBars(best) && fill(plan) >= fill(best)) {
        best = plan;
        _pieces.clear();
        _pieces.addAll(order);
      }
    }
    results = best;
  }

  // places each piece, in order, in the first bar where it fits
  private LinkedList<Bar> firstFit(final List<MaterialsPiece> order) {
    LinkedList<Bar> bars = new LinkedList<>();
    for (MaterialsPiece leftover : _leftovers) {
      bars.add(new Bar(leftover._length, true));
    }
    for (MaterialsPiece piece : order) {
      Bar bar = null;
      for (Bar b : bars) {
        if (b.getWaste() >= piece._length) {
          bar = b;
          break;
        }
      }
      if (bar == null) {
        if (piece._length > _barLength) {
          throw new IllegalArgumentException("Piece longer than the bar: " + piece._length);
        }
        bar = new Bar(_barLength, false);
        bars.add(bar);
      }
      bar._cuts.add(piece);
      bar._used += piece._length;
    }
    bars.removeIf(b -> b._cuts.isEmpty());
    return bars;
  }

  private static int newBars(final List<Bar> plan) {
    return (int) plan.stream().filter(b -> !b._leftover).count();
  }

  // sum of the squared used lengths: higher when the waste gathers in fewer bars
  private static long fill(final List<Bar> plan) {
    long sum = 0;
    for (Bar b : plan) {
      sum += (long) b._used * b._used;
    }
    return sum;
  }
}
