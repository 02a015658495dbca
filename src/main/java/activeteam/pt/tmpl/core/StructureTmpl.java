package activeteam.pt.tmpl.core;

import activeteam.core.IListItem;
import activeteam.pt.core.TmplType;
import com.thoughtworks.xstream.XStream;
import java.util.LinkedList;

/**
 * TODO
 */
public class StructureTmpl implements IListItem {
  public String _name;
  public TmplType _tmplType;
  public String _range;
  public String _color;
  public String _dependencyRange;
  public LinkedList _materials;
  public String getName() { throw new UnsupportedOperationException(); }
  public static void aliasXStream(XStream xstream) { throw new UnsupportedOperationException(); }
}
