package activeteam.pt.settings.core;

import java.awt.Color;

/**
 * TODO
 */
public class ColorPalette {
  public static Color _noGlassColor;
  public Color _glass1Color;
  public Color _glass2Color;
  public Color _glass3Color;
  public Color _panelColor;
  public Color _panelingColor;
  public Color _selColor;
  public Color getDrawingColor(String colorCode) { throw new UnsupportedOperationException(); }
}
