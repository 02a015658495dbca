package activeteam.ui;

import java.awt.Font;
import java.awt.Graphics;

/**
 * Writes text on a Graphics with a chosen font size and style.
 */
public class CustomWrite {
  private Graphics _g;

  /**
   * @param g - graphics to write on
   */
  public CustomWrite(Graphics g) {
    _g = g;
  }

  /**
   * Sets the font size and style (Font.PLAIN, Font.BOLD, ...) of the text to come.
   */
  public void setFont(int size, int style) {
    _g.setFont(_g.getFont().deriveFont(style, (float) size));
  }

  /**
   * Writes the text with its baseline starting at (x, y).
   */
  public void drawString(String text, int x, int y) {
    _g.drawString(text, x, y);
  }
}
