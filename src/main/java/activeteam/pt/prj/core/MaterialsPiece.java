package activeteam.pt.prj.core;

import activeteam.pt.core.TmplType;
import com.thoughtworks.xstream.XStream;

/**
 * TODO
 */
public class MaterialsPiece {
  public String _name;
  public int _length;
  public MaterialsPiece(int length, int p2, int p3, String s) {}
  public MaterialsPiece(String name, TmplType tmplType) {}
  public static void registerAliases(XStream xstream) { throw new UnsupportedOperationException(); }
}
