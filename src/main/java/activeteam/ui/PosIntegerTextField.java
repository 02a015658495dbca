package activeteam.ui;


/**
 * TODO
 */
public class PosIntegerTextField extends IntegerTextField {
  public PosIntegerTextField(String text, int columns, int maxDigits) { super(text, columns, maxDigits); }
}
