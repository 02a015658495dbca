package activeteam.ui;

import java.awt.Graphics;

/**
 * TODO
 */
public class CustomWrite {
  public CustomWrite(Graphics g) {}
  public void setFont(int size, int style) { throw new UnsupportedOperationException(); }
  public void drawString(String text, int x, int y) { throw new UnsupportedOperationException(); }
}
