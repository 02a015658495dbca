package activeteam.pt.tmpl.core;

import activeteam.pt.core.FrameType;

/**
 * TODO
 */
public class NetTmpl extends StructureTmpl {
  public FrameType _frameType;
  public boolean isCompatibleWith(int width, int height) { throw new UnsupportedOperationException(); }
  public boolean isCompatibleWith(String range, String dependencyRange, String color) { throw new UnsupportedOperationException(); }
  public boolean isCompatibleWith(FrameType frameType) { throw new UnsupportedOperationException(); }
}
