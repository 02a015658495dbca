package activeteam.pt.prj.core;

import com.thoughtworks.xstream.XStream;

/**
 * A bar of a given length; bars are ordered by their length.
 */
public class BasicBar implements Comparable<BasicBar> {
  /**
   * The bar's length (mm).
   */
  public int _length;

  /**
   * Creates a bar.
   *
   * @param length - the bar's length (mm)
   */
  public BasicBar(final int length) {
    _length = length;
  }

  @Override
  public int compareTo(final BasicBar o) {
    return Integer.compare(_length, o._length);
  }

  /**
   * Registers the project file's names of this class.
   *
   * @param xstream - the project's XStream
   */
  public static void registerAliases(final XStream xstream) {
    xstream.alias("BasicBar", BasicBar.class);
    xstream.aliasField("length", BasicBar.class, "_length");
  }
}
