package activeteam.ui;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that accepts only an integer of a limited number of digits.
 */
public class IntegerTextField extends JTextField {
  private static final long serialVersionUID = 1L;

  /**
   * Creates the field.
   *
   * @param text - the initial text
   * @param columns - the field's width in columns
   * @param maxDigits - the most digits accepted
   */
  public IntegerTextField(final String text, final int columns, final int maxDigits) {
    super(text, columns);
    final String pattern = (allowsNegative() ? "-?" : "") + "\\d{0," + maxDigits + "}";
    ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
      @Override
      public void replace(final FilterBypass fb, final int offset, final int length,
          final String str, final AttributeSet attrs) throws BadLocationException {
        String old = fb.getDocument().getText(0, fb.getDocument().getLength());
        String next = old.substring(0, offset) + (str == null ? "" : str)
            + old.substring(offset + length);
        if (next.matches(pattern)) {
          super.replace(fb, offset, length, str, attrs);
        }
      }

      @Override
      public void insertString(final FilterBypass fb, final int offset, final String str,
          final AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, str, attr);
      }
    });
  }

  /**
   * Tells whether the field accepts a minus sign.
   *
   * @return true for this field
   */
  protected boolean allowsNegative() {
    return true;
  }

  /**
   * Gets the field's value.
   *
   * @return the integer typed, or 0 when the field holds none
   */
  public int getIntValue() {
    try {
      return Integer.parseInt(getText());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
