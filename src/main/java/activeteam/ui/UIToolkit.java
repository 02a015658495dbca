package activeteam.ui;

import activeteam.local.PTMessages;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 * User interface helpers.
 */
public class UIToolkit {
  private UIToolkit() {
  }

  /**
   * Fits a frame into the screen and centres it.
   *
   * @param f - the frame
   */
  public static void adjustFrameSize(final JFrame f) {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    f.setSize(Math.min(f.getWidth(), screen.width), Math.min(f.getHeight(), screen.height));
    f.setLocation((screen.width - f.getWidth()) / 2, (screen.height - f.getHeight()) / 2);
  }

  /**
   * Asks for the administrator's password.
   *
   * @param parent - the dialog's parent
   * @param psw - the administrator's password
   * @return whether the password typed matches
   */
  public static boolean testAdminPsw(final JFrame parent, final String psw) {
    JPasswordField field = new JPasswordField(15);
    int ret = JOptionPane.showConfirmDialog(parent, field, PTMessages.getString("AdminRights"),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    return ret == JOptionPane.OK_OPTION
        && new String(field.getPassword()).equals(psw);
  }

  /**
   * Asks the user for a text.
   *
   * @param type - the message type (JOptionPane)
   * @param title - the dialog's title
   * @param label - the question
   * @param initial - the initial text
   * @return the text typed, or null when cancelled
   */
  public static String getTxtFromDlg(final int type, final String title, final String label,
      final String initial) {
    return (String) JOptionPane.showInputDialog(null, label, title, type, null, null, initial);
  }

  /**
   * Creates the small button that applies a field's value.
   *
   * @return the button
   */
  public static JButton createSetBtn() {
    JButton btn = new JButton(PTMessages.getString("Set"));
    btn.setMargin(new Insets(1, 3, 1, 3));
    return btn;
  }

  /**
   * Tells whether a combo box lists an item.
   *
   * @param box - the combo box
   * @param item - the item
   * @return true when the box lists it
   */
  public static boolean comboBoxContains(final JComboBox box, final Object item) {
    for (int i = 0; i < box.getItemCount(); i++) {
      if (box.getItemAt(i).equals(item)) {
        return true;
      }
    }
    return false;
  }
}
