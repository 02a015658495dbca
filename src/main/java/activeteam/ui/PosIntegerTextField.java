package activeteam.ui;

/**
 * A text field that accepts only a positive integer of a limited number of digits.
 */
public class PosIntegerTextField extends IntegerTextField {
  private static final long serialVersionUID = 1L;

  /**
   * Creates the field.
   *
   * @param text - the initial text
   * @param columns - the field's width in columns
   * @param maxDigits - the most digits accepted
   */
  public PosIntegerTextField(final String text, final int columns, final int maxDigits) {
    super(text, columns, maxDigits);
  }

  @Override
  protected boolean allowsNegative() {
    return false;
  }
}
