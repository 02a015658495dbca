package activeteam.pt.settings.core;

import java.awt.Color;
import java.util.HashMap;

/**
 * Colours used to paint the drawings.
 */
public class ColorPalette {
  /**
   * Fill of a frame without glass.
   */
  public static Color _noGlassColor = Color.WHITE;
  /**
   * Fill of single glass.
   */
  public Color _glass1Color = new Color(210, 232, 248);
  /**
   * Fill of double glass.
   */
  public Color _glass2Color = new Color(180, 212, 240);
  /**
   * Fill of triple glass.
   */
  public Color _glass3Color = new Color(150, 192, 230);
  /**
   * Fill of a panel.
   */
  public Color _panelColor = new Color(236, 236, 224);
  /**
   * Fill of a paneling.
   */
  public Color _panelingColor = new Color(214, 192, 152);
  /**
   * Colour of the selected frame.
   */
  public Color _selColor = new Color(255, 170, 40);
  /**
   * Drawing colour of each material colour code.
   */
  public HashMap<String, Color> _colors = new HashMap<String, Color>();

  /**
   * Gets the drawing colour of a material colour.
   * 
   * @param colorCode - material colour code
   * @return its drawing colour; light grey when none is set
   */
  public Color getDrawingColor(final String colorCode) {
    Color c = _colors.get(colorCode);
    return c == null ? Color.LIGHT_GRAY : c;
  }
}
