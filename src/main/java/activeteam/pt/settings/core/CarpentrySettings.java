package activeteam.pt.settings.core;

import activeteam.pt.core.FrameType;
import activeteam.pt.core.SwingType;
import javax.swing.JApplet;

/**
 * TODO
 */
public class CarpentrySettings {
  public ColorPalette _colorPalette;
  public int _glassCorrection;
  public static CarpentrySettings load(String path, JApplet applet) { throw new UnsupportedOperationException(); }
  public void save(String path) { throw new UnsupportedOperationException(); }
  public int getMaxPastedBarLen() { throw new UnsupportedOperationException(); }
  public boolean isMetalMaterial() { throw new UnsupportedOperationException(); }
  public int getOverlap(FrameType frameType, SwingType swingType) { throw new UnsupportedOperationException(); }
  public int getGap(FrameType frameType) { throw new UnsupportedOperationException(); }
}
