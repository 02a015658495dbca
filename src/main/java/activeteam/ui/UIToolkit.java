package activeteam.ui;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * TODO
 */
public class UIToolkit {
  public static void adjustFrameSize(JFrame f) { throw new UnsupportedOperationException(); }
  public static boolean testAdminPsw(JFrame parent, String psw) { throw new UnsupportedOperationException(); }
  public static String getTxtFromDlg(int type, String title, String label, String initial) { throw new UnsupportedOperationException(); }
  public static JButton createSetBtn() { throw new UnsupportedOperationException(); }
  public static boolean comboBoxContains(JComboBox box, Object item) { throw new UnsupportedOperationException(); }
}
