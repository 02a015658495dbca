package activeteam.pt.tmpl.core;

import activeteam.pt.core.FrameType;
import activeteam.pt.core.ProfileType;

/**
 * TODO
 */
public class ProfileTmpl extends StructureTmpl {
  public ProfileType _profileType;
  public int _correction1;
  public int _correction2;
  public static double getWidth(ProfileTmpl tmpl, FrameType frameType, ProfileType profileType) { throw new UnsupportedOperationException(); }
  public boolean hasValidWidth() { throw new UnsupportedOperationException(); }
}
