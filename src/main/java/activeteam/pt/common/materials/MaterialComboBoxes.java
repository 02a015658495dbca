package activeteam.pt.common.materials;

import java.util.LinkedList;
import javax.swing.JComboBox;

/**
 * TODO
 */
public class MaterialComboBoxes {
  public static void fillComboBox(JComboBox box, LinkedList items) { throw new UnsupportedOperationException(); }
}
