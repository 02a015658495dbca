package activeteam.pt.tmpl.core;

import activeteam.pt.core.FrameType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.SwingType;

/**
 * TODO
 */
public class WndTmpl extends StructureTmpl {
  public FrameType _frameType;
  public SwingType _swingType;
  public OpeningType _openingType;
  public boolean isCompatibleWith(int width, int height) { throw new UnsupportedOperationException(); }
}
