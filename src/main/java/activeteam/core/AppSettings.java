package activeteam.core;

import activeteam.pt.core.FrameType;
import activeteam.pt.core.SwingType;
import activeteam.pt.settings.core.ColorPalette;

/**
 * TODO
 */
public class AppSettings {
  public String _config;
  public String _appVer;
  public String _appUpdatesFileName;
  public String getAppLink() { throw new UnsupportedOperationException(); }
  public ColorPalette _colorPalette;
  public int _glassCorrection;
  public int getMaxPastedBarLen() { throw new UnsupportedOperationException(); }
  public boolean isMetalMaterial() { throw new UnsupportedOperationException(); }
  public int getOverlap(FrameType frameType, SwingType swingType) { throw new UnsupportedOperationException(); }
  public int getGap(FrameType frameType) { throw new UnsupportedOperationException(); }
}
