package activeteam.pt.prj.ui.carpentry;

import activeteam.pt.prj.core.PolygonShape;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * List of the shapes (PolygonShape values) a new element's frame can take.
 */
public class ElemTypeList extends JPanel {
  private JList _list = new JList(PolygonShape.values());

  /**
   * Creates the list.
   *
   * @param listener - panel told when another shape is selected
   */
  public ElemTypeList(ElemDimensionPanel listener) {
    super(new BorderLayout());
    _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _list.addListSelectionListener(listener);
    add(new JScrollPane(_list), BorderLayout.CENTER);
  }

  /**
   * Gets the index of the selected shape (its PolygonShape ordinal).
   *
   * @return the index, -1 when none is selected
   */
  public int getSelectedShapeIndex() {
    return _list.getSelectedIndex();
  }

  /**
   * Enables or disables the choice of a shape.
   *
   * @param enabled - whether another shape can be chosen
   */
  public void setShapesEnabled(boolean enabled) {
    _list.setEnabled(enabled);
  }

  /**
   * Selects a shape.
   *
   * @param index - the shape's index (its PolygonShape ordinal)
   */
  public void selectShape(int index) {
    _list.setSelectedIndex(index);
  }
}
