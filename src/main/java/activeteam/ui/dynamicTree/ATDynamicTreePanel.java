package activeteam.ui.dynamicTree;

import activeteam.core.TreeData;
import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of data grouped by group and subgroup, with actions to add, edit and remove data.
 * Subclasses create the data and edit it through the hooks getNewData, showDataProps and removeSelData.
 */
public abstract class ATDynamicTreePanel extends JPanel implements ActionListener, TreeSelectionListener {
  /**
   * The root node; its children are the groups.
   */
  private DefaultMutableTreeNode _root = new DefaultMutableTreeNode(PTMessages.getString("Prj"));
  private DefaultTreeModel _model = new DefaultTreeModel(_root);
  private JTree _tree = new JTree(_model);
  private JButton _addButton = new JButton(IconFactory.getPlusIcon());
  private JButton _propsButton = new JButton(IconFactory.getRightIcon());
  private JButton _removeButton = new JButton(IconFactory.getMinusIcon());
  /**
   * The data shown; new data is added to it and removed data taken from it.
   */
  private LinkedList _data = new LinkedList();

  /**
   * Creates the tree with its toolbar.
   */
  protected ATDynamicTreePanel() {
    super(new BorderLayout());
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    _addButton.setToolTipText(PTMessages.getString("NewElem"));
    _propsButton.setToolTipText(PTMessages.getString("ElemSettings"));
    _removeButton.setToolTipText(PTMessages.getString("DelElem"));
    for (JButton button : new JButton[] { _addButton, _propsButton, _removeButton }) {
      button.addActionListener(this);
      toolBar.add(button);
    }
    add(toolBar, BorderLayout.NORTH);
    _tree.addTreeSelectionListener(this);
    add(new JScrollPane(_tree), BorderLayout.CENTER);
    setMinimumSize(new Dimension(200, 100));
  }

  /**
   * Shows the given data in the tree; added and removed data change this list.
   *
   * @param data - list of TreeData
   */
  protected void initialize(LinkedList data) {
    _data = data;
    rebuild();
  }

  /**
   * Selects the given data in the tree.
   *
   * @param data - the data to select
   */
  protected void selectData(TreeData data) {
    Enumeration nodes = _root.depthFirstEnumeration();
    while (nodes.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
      if (node.getUserObject() == data) {
        TreePath path = new TreePath(node.getPath());
        _tree.setSelectionPath(path);
        _tree.scrollPathToVisible(path);
      }
    }
  }

  /**
   * Tells that the selected data changed.
   *
   * @param selectedData - the selected data, null when none is selected
   */
  protected abstract void notifyNewSelData(LinkedList selectedData);

  /**
   * Creates new data to add to the tree.
   *
   * @param group - the group of the new data
   * @param subgroup - the subgroup of the new data, null for none
   * @return the new data, null to add nothing
   */
  protected abstract TreeData getNewData(String group, String subgroup);

  /**
   * Shows the changes of the given data: its node moves to its group and subgroup and is selected again.
   *
   * @param data - the changed data
   */
  protected void showDataProps(TreeData data) {
    rebuild();
    selectData(data);
  }

  /**
   * Removes the selected data, with the data of the selected groups and subgroups.
   */
  protected void removeSelData() {
    for (TreePath path : _tree.getSelectionPaths()) {
      Enumeration nodes = ((DefaultMutableTreeNode) path.getLastPathComponent()).depthFirstEnumeration();
      while (nodes.hasMoreElements()) {
        _data.remove(((DefaultMutableTreeNode) nodes.nextElement()).getUserObject());
      }
    }
    rebuild();
  }

  /**
   * Runs the action of the pressed toolbar button on the selection.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    TreePath path = _tree.getSelectionPath();
    if (e.getSource() == _addButton) {
      addData(path);
    } else if (path != null && e.getSource() == _propsButton) {
      Object selected = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
      if (selected instanceof TreeData) {
        showDataProps((TreeData) selected);
      }
    } else if (path != null && e.getSource() == _removeButton) {
      removeSelData();
    }
  }

  /**
   * Passes the selected data on.
   */
  @Override
  public void valueChanged(TreeSelectionEvent e) {
    LinkedList selected = new LinkedList();
    TreePath[] paths = _tree.getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        Object data = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        if (data instanceof TreeData) {
          selected.add(data);
        }
      }
    }
    notifyNewSelData(selected.isEmpty() ? null : selected);
  }

  /**
   * Adds new data to the group (and subgroup) of the selected node, or to a new group when the root or nothing is
   * selected.
   */
  private void addData(TreePath path) {
    String group = null;
    String subgroup = null;
    int depth = path == null ? 0 : path.getPathCount();
    if (depth > 1) {
      group = path.getPathComponent(1).toString();
    }
    if (depth > 2) {
      Object node = ((DefaultMutableTreeNode) path.getPathComponent(2)).getUserObject();
      subgroup = node instanceof TreeData ? ((TreeData) node)._subgroup : node.toString();
    }
    if (group == null) {
      int n = _root.getChildCount() + 1;
      while (findChild(_root, String.valueOf(n)) != null) {
        n++;
      }
      group = String.valueOf(n);
    }
    TreeData data = getNewData(group, subgroup);
    if (data != null) {
      _data.add(data);
      rebuild();
      selectData(data);
    }
  }

  /**
   * Builds the nodes from the data: groups, their subgroups and the data.
   */
  private void rebuild() {
    _root.removeAllChildren();
    for (Object o : _data) {
      TreeData data = (TreeData) o;
      DefaultMutableTreeNode parent = findChild(_root, data._group);
      if (parent == null) {
        parent = new DefaultMutableTreeNode(data._group);
        _root.add(parent);
      }
      if (!data._subgroup.isEmpty()) {
        DefaultMutableTreeNode groupNode = parent;
        parent = findChild(groupNode, data._subgroup);
        if (parent == null) {
          parent = new DefaultMutableTreeNode(data._subgroup);
          groupNode.add(parent);
        }
      }
      parent.add(new DefaultMutableTreeNode(data));
    }
    _model.reload();
    for (int i = 0; i < _tree.getRowCount(); i++) {
      _tree.expandRow(i);
    }
  }

  /**
   * Finds the group or subgroup node of the given name among the children of a node.
   */
  private static DefaultMutableTreeNode findChild(DefaultMutableTreeNode parent, String name) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
      if (!(child.getUserObject() instanceof TreeData) && child.getUserObject().equals(name)) {
        return child;
      }
    }
    return null;
  }
}
