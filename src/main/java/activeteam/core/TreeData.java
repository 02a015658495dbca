package activeteam.core;


/**
 * Data shown as a leaf of a dynamic tree: a name inside a group and an optional subgroup.
 */
public class TreeData {
  /**
   * Group of the data.
   */
  public String _group = "";
  /**
   * Subgroup of the data inside its group; empty when there is none.
   */
  public String _subgroup = "";
  /**
   * Name of the data.
   */
  public String _name = "";

  /**
   * Creates data with an empty group, subgroup and name.
   */
  public TreeData() {
  }

  /**
   * Creates data with the given group, subgroup and name.
   *
   * @param group - the group
   * @param subgroup - the subgroup, empty for none
   * @param name - the name
   */
  public TreeData(String group, String subgroup, String name) {
    _group = group;
    _subgroup = subgroup;
    _name = name;
  }

  /**
   * Gets the name with its group and subgroup, unique within a tree.
   *
   * @return group/subgroup/name, or group/name without a subgroup
   */
  public String getFullName() {
    return _group + "/" + (_subgroup.isEmpty() ? "" : _subgroup + "/") + _name;
  }

  /**
   * Gets the name shown in the tree.
   */
  @Override
  public String toString() {
    return _name;
  }
}
