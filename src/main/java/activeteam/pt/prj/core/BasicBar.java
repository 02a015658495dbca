package activeteam.pt.prj.core;

import com.thoughtworks.xstream.XStream;

/**
 * TODO
 */
public class BasicBar implements Comparable {
  public int _length;
  public BasicBar(int length) {}
  public int compareTo(Object o) { throw new UnsupportedOperationException(); }
  public static void registerAliases(XStream xstream) { throw new UnsupportedOperationException(); }
}
