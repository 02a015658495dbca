package activeteam.pt.prj.core;

import activeteam.pt.db.session.DbSession2;
import activeteam.core.TreeData;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.IPrjElem;
import activeteam.pt.core.RootFrameType;
import activeteam.pt.core.SplitType;
import activeteam.pt.core.TmplType;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.drawing.core.CarpentryPoint;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.NetTmpl;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.pt.tmpl.logic.TemplateLogic;
import com.thoughtworks.xstream.XStream;
import java.util.LinkedList;

/**
 * TODO
 */
public class CarpentryPrjElem extends TreeData implements IPrjElem {
  public static AppController _appLogic;
  public TemplateLogic _tmplLogic;
  public DbSession2 _centralizerLogic;
  public CarpentryPolygon _rootFrame;
  public CarpentryDrawPanel _uiPanel;
  public String _color;
  public String _profileRange;
  public String _fittingRange;
  public String _glassRange;
  public int _piecesCount;
  public int _doorsillWidth;
  public ProfileTmpl _frameProfile;
  public ProfileTmpl _tProfile;
  public ProfileTmpl _wndProfile;
  public ProfileTmpl _doorsillProfile;
  public ProfileTmpl _wideProfile;
  public GlassTmpl _implicitGlassTmpl;
  public BeadTmpl _implicitBeadTmpl;
  public LinkedList _linkProfileTmplPieces;
  public CarpentryPrjElem(TemplateLogic tmplLogic, DbSession2 centralizerLogic) {}
  public static void registerAliases(XStream xstream) { throw new UnsupportedOperationException(); }
  public ApplyStatus applyMaterials(String color, String profileRange, String fittingRange, String glassRange, RootFrameType frameType) { throw new UnsupportedOperationException(); }
  public RootFrameType getRootFrameType() { throw new UnsupportedOperationException(); }
  public ProfileTmpl getDefaultProfile(FrameType type) { throw new UnsupportedOperationException(); }
  public ProfileTmpl getFrameTmpl(FrameType type) { throw new UnsupportedOperationException(); }
  public ProfileTmpl getSplitProfile(SplitType type, boolean hasOuterFrame) { throw new UnsupportedOperationException(); }
  public GlassTmpl resolveGlassTmpl(GlassTmpl tmpl, boolean flag) { throw new UnsupportedOperationException(); }
  public BeadTmpl resolveBeadTmpl(BeadTmpl bead, GlassTmpl glass, ProfileTmpl frame, boolean flag) { throw new UnsupportedOperationException(); }
  public NetTmpl resolveNetTmpl(NetTmpl tmpl, FrameType type, CarpentryPolygon poly) { throw new UnsupportedOperationException(); }
  public WndTmpl resolveWndTmpl(WndTmpl tmpl, TmplType type, CarpentryPolygon poly) { throw new UnsupportedOperationException(); }
  public double getScale() { throw new UnsupportedOperationException(); }
  public boolean isFrameClosed() { throw new UnsupportedOperationException(); }
  public void markFrameClosed() { throw new UnsupportedOperationException(); }
  public boolean isFinalLayout() { throw new UnsupportedOperationException(); }
  public boolean isForcedLenEditable() { throw new UnsupportedOperationException(); }
  public boolean isLocked() { throw new UnsupportedOperationException(); }
  public boolean isProjection() { throw new UnsupportedOperationException(); }
  public boolean isRealWorld() { throw new UnsupportedOperationException(); }
  public boolean isShapeLocked() { throw new UnsupportedOperationException(); }
  public boolean isShapeValid() { throw new UnsupportedOperationException(); }
  public boolean isSliding() { throw new UnsupportedOperationException(); }
  public boolean usesSplitProfile() { throw new UnsupportedOperationException(); }
}
