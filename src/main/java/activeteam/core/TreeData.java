package activeteam.core;


/**
 * TODO
 */
public class TreeData {
  public String _group;
  public String _subgroup;
  public String _name;
  public TreeData() {}
  public TreeData(String group, String subgroup, String name) {}
  public String getFullName() { throw new UnsupportedOperationException(); }
}
