package activeteam.ui.controls;

import java.awt.BorderLayout;
import java.util.LinkedList;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

/**
 * Scrolled list showing a list of data.
 */
public class DataListPanel extends JPanel {
  private JList _list = new JList();

  /**
   * Creates the list.
   *
   * @param owner - listener told of the selection, or null
   * @param mode - selection mode of the list (ListSelectionModel)
   */
  public DataListPanel(ListSelectionListener owner, int mode) {
    super(new BorderLayout());
    _list.setSelectionMode(mode);
    _list.addListSelectionListener(owner);
    add(new JScrollPane(_list), BorderLayout.CENTER);
  }

  /**
   * Shows the given items.
   *
   * @param items - the items, shown by their toString()
   */
  public void fillList(LinkedList items) {
    _list.setListData(items.toArray());
  }

  /**
   * Selects an item.
   *
   * @param i - the item's index
   */
  public void setSelectedIndex(int i) {
    _list.setSelectedIndex(i);
  }

  /**
   * Sets how many rows the list shows without scrolling.
   *
   * @param n - the number of rows
   */
  public void setVisibleRowCount(int n) {
    _list.setVisibleRowCount(n);
  }
}
