package activeteam.pt.common.ui;

import java.util.LinkedList;
import javax.swing.JComboBox;

/**
 * TODO
 */
public class MaterialComboBoxes {
  public static void fill(JComboBox box, LinkedList items) { throw new UnsupportedOperationException(); }
}
