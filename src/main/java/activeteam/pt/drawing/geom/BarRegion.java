package activeteam.pt.drawing.geom;

import activeteam.pt.settings.core.ColorPalette;
import java.awt.Graphics;
import java.awt.geom.Path2D;

/**
 * TODO
 */
public class BarRegion extends Path2D.Float {
  public BarRegion() {}
  public BarRegion(int windingRule) { super(windingRule); }
  public void arcTo(float rx, float ry, float angle, boolean largeArc, boolean sweep, float x, float y) { throw new UnsupportedOperationException(); }
  public void beginAt(float x, float y) { throw new UnsupportedOperationException(); }
  public void extendTo(float x, float y) { throw new UnsupportedOperationException(); }
  public void closeOutline() { throw new UnsupportedOperationException(); }
  public void clearOutline() { throw new UnsupportedOperationException(); }
  public double getFrameWidth() { throw new UnsupportedOperationException(); }
  public double getFrameHeight() { throw new UnsupportedOperationException(); }
  public void paint(Graphics g, ColorPalette pal, String color, boolean flag) { throw new UnsupportedOperationException(); }
  public void paint(Graphics g) { throw new UnsupportedOperationException(); }
}
