package activeteam.ui;

import javax.swing.JTextField;

/**
 * TODO
 */
public class IntegerTextField extends JTextField {
  public IntegerTextField(String text, int columns, int maxDigits) {}
  public int getIntValue() { throw new UnsupportedOperationException(); }
}
