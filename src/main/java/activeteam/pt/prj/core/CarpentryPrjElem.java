package activeteam.pt.prj.core;

import activeteam.core.IListItem;
import activeteam.core.TreeData;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.IPrjElem;
import activeteam.pt.core.MaterialType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.RootFrameType;
import activeteam.pt.core.SplitType;
import activeteam.pt.core.TmplType;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.NetTmpl;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.pt.tmpl.logic.TemplateLogic;

import com.thoughtworks.xstream.XStream;

import java.util.LinkedList;
import java.util.function.Predicate;

/**
 * Element of a carpentry project: a window or door drawing, its materials (colour and ranges) and the templates
 * they select.
 */
public class CarpentryPrjElem extends TreeData implements IPrjElem {
  /**
   * The application (its carpentry settings).
   */
  public static AppController _appLogic;
  /**
   * The templates of the project's configuration.
   */
  public transient TemplateLogic _tmplLogic;
  /**
   * The ranges and colours of the project's configuration.
   */
  public transient DbSession2 _centralizerLogic;
  /**
   * The drawing's outer frame.
   */
  public CarpentryPolygon _rootFrame;
  /**
   * The panel showing and editing the drawing.
   */
  public transient CarpentryDrawPanel _uiPanel;
  /**
   * Colour of the profiles.
   */
  public String _color;
  /**
   * Range of the profiles.
   */
  public String _profileRange;
  /**
   * Range of the fittings.
   */
  public String _fittingRange;
  /**
   * Range of the glass.
   */
  public String _glassRange;
  /**
   * Number of pieces of the element.
   */
  public int _piecesCount = 1;
  /**
   * Width (mm) of the door sill.
   */
  public int _doorsillWidth;
  /**
   * Profile of the outer frame.
   */
  public ProfileTmpl _frameProfile;
  /**
   * Profile of the splitter lines (T profile).
   */
  public ProfileTmpl _tProfile;
  /**
   * Profile of the sashes.
   */
  public ProfileTmpl _wndProfile;
  /**
   * Profile of the door sill.
   */
  public ProfileTmpl _doorsillProfile;
  /**
   * Wide profile of a door's bottom bar.
   */
  public ProfileTmpl _wideProfile;
  /**
   * Glass of the fields that have no other.
   */
  public GlassTmpl _implicitGlassTmpl;
  /**
   * Bead of the implicit glass.
   */
  public BeadTmpl _implicitBeadTmpl;
  /**
   * Additional profile pieces (MaterialsPiece).
   */
  public LinkedList _linkProfileTmplPieces = new LinkedList();
  /**
   * Kind of the outer frame: normal or sliding.
   */
  private RootFrameType _rootFrameType = RootFrameType.Normal;

  /**
   * Creates an element with the first ranges of the configuration and the first colour that has a frame profile.
   *
   * @param tmplLogic - the templates of the configuration
   * @param centralizerLogic - the ranges and colours of the configuration
   */
  public CarpentryPrjElem(TemplateLogic tmplLogic, DbSession2 centralizerLogic) {
    // The transient sessions are not saved with the project. After loading, they have to be set
    // again.
    _tmplLogic = tmplLogic;
    _centralizerLogic = centralizerLogic;
    // peekFirst gives null when the configuration has no range of that kind.
    _profileRange = centralizerLogic.getMaterials(MaterialType.Profile).peekFirst();
    _fittingRange = centralizerLogic.getMaterials(MaterialType.Fittings).peekFirst();
    _glassRange = centralizerLogic.getMaterials(MaterialType.Glass).peekFirst();
    // The ranges must be set before this loop because findProfile reads them. The loop keeps the
    // first colour that has a frame profile. If none has one, the last colour stays, or null when
    // there are no colours. _frameProfile itself stays unset until applyMaterials.
    for (String color : centralizerLogic.getColors()) {
      _color = color;
      if (findProfile(ProfileType.Frame) != null) {
        break;
      }
    }
  }

  /**
   * Registers the project file's names of this class.
   *
   * @param xstream - the project's XStream
   */
  public static void registerAliases(XStream xstream) {
    // Project file names. "linkProfiles" differs from its field name. Transient fields and the
    // static _appLogic are not written.
    xstream.alias("CarpentryPrjElem", CarpentryPrjElem.class);
    xstream.aliasField("group", TreeData.class, "_group");
    xstream.aliasField("subgroup", TreeData.class, "_subgroup");
    xstream.aliasField("name", TreeData.class, "_name");
    xstream.aliasField("rootFrame", CarpentryPrjElem.class, "_rootFrame");
    xstream.aliasField("rootFrameType", CarpentryPrjElem.class, "_rootFrameType");
    xstream.aliasField("color", CarpentryPrjElem.class, "_color");
    xstream.aliasField("profileRange", CarpentryPrjElem.class, "_profileRange");
    xstream.aliasField("fittingRange", CarpentryPrjElem.class, "_fittingRange");
    xstream.aliasField("glassRange", CarpentryPrjElem.class, "_glassRange");
    xstream.aliasField("piecesCount", CarpentryPrjElem.class, "_piecesCount");
    xstream.aliasField("doorsillWidth", CarpentryPrjElem.class, "_doorsillWidth");
    xstream.aliasField("frameProfile", CarpentryPrjElem.class, "_frameProfile");
    xstream.aliasField("tProfile", CarpentryPrjElem.class, "_tProfile");
    xstream.aliasField("wndProfile", CarpentryPrjElem.class, "_wndProfile");
    xstream.aliasField("doorsillProfile", CarpentryPrjElem.class, "_doorsillProfile");
    xstream.aliasField("wideProfile", CarpentryPrjElem.class, "_wideProfile");
    xstream.aliasField("implicitGlassTmpl", CarpentryPrjElem.class, "_implicitGlassTmpl");
    xstream.aliasField("implicitBeadTmpl", CarpentryPrjElem.class, "_implicitBeadTmpl");
    xstream.aliasField("linkProfiles", CarpentryPrjElem.class, "_linkProfileTmplPieces");
  }

  /**
   * Sets the element's materials and frame kind and selects their templates; the drawing takes them.
   *
   * @param color - colour of the profiles
   * @param profileRange - range of the profiles
   * @param fittingRange - range of the fittings
   * @param glassRange - range of the glass
   * @param frameType - kind of the outer frame
   * @return Success, or the template the materials lack
   */
  public ApplyStatus applyMaterials(String color, String profileRange, String fittingRange, String glassRange,
      RootFrameType frameType) {
    // All fields are set first, because findProfile and resolve read them.
    _color = color;
    _profileRange = profileRange;
    _fittingRange = fittingRange;
    _glassRange = glassRange;
    _rootFrameType = frameType;
    // A frame kind that is not listed here keeps the previous frame profile.
    switch (frameType) {
    case Normal:
      _frameProfile = findProfile(ProfileType.Frame);
      break;
    case Sliding:
      _frameProfile = findProfile(ProfileType.SlidingFrame);
      break;
    case SlidingX2:
      _frameProfile = findProfile(ProfileType.SlidingFrameX2);
      break;
    }
    // isSliding reads the frame kind just set.
    _tProfile = findProfile(isSliding() ? ProfileType.SlidingT : ProfileType.T);
    _wndProfile = findProfile(isSliding() ? ProfileType.SlidingWing : ProfileType.Wnd);
    _doorsillProfile = findProfile(ProfileType.DoorSill);
    _wideProfile = findProfile(ProfileType.WideBar);
    // The glass must be resolved before the bead, which depends on the glass's range and the frame
    // profile's range.
    _implicitGlassTmpl = resolveGlassTmpl(null, true);
    _implicitBeadTmpl = resolveBeadTmpl(null, _implicitGlassTmpl, _frameProfile, true);
    // The templates are stored even on failure. The first missing one is reported in the order
    // frame, glass, bead. The sill width and the drawing are then left as they were.
    if (_frameProfile == null) {
      return ApplyStatus.NoFrameProfile;
    }
    if (_implicitGlassTmpl == null) {
      return ApplyStatus.NoGlass;
    }
    if (_implicitBeadTmpl == null) {
      return ApplyStatus.NoBead;
    }
    // A width already set is kept. Only a zero width takes the door sill profile's width.
    if (_doorsillWidth == 0) {
      _doorsillWidth = (int) ProfileTmpl.getWidth(_doorsillProfile, FrameType.Fixed, ProfileType.DoorSill);
    }
    // An open panel reloads the drawing itself. Without one, only a closed frame is rebuilt with
    // the new profiles, and an open frame is left as it is.
    if (_uiPanel != null) {
      _uiPanel.reloadAt(true, null);
    } else if (_rootFrame != null && _rootFrame._isClosed) {
      _rootFrame = CarpentryPolygon.cloneFrame(_rootFrame, this, true);
    }
    return ApplyStatus.Success;
  }

  /**
   * Gets the kind of the outer frame.
   *
   * @return normal or sliding
   */
  public RootFrameType getRootFrameType() {
    return _rootFrameType;
  }

  /**
   * Gets the profile of a frame of the given type: the sash profile for windows, the door profile for doors, the
   * outer frame's profile otherwise.
   *
   * @param type - the frame's type
   * @return the profile, null when the materials have none
   */
  public ProfileTmpl getDefaultProfile(FrameType type) {
    switch (type) {
    case Wnd:
      return _wndProfile;
    case Door:
    case InteriorDoor:
    case BalconyDoor:
      // All door kinds share the Door profile. It is looked up on each call, not stored.
      return findProfile(ProfileType.Door);
    default:
      return _frameProfile;
    }
  }

  /**
   * Gets the profile of a splitter line: the movable profile between two wings, the sliding movable profile
   * between the sashes of a sliding frame, the T profile otherwise.
   *
   * @param type - the split's type
   * @param hasOuterFrame - whether the split polygon lies in a frame other than the outer frame
   * @return the profile, null when the materials have none
   */
  public ProfileTmpl getSplitProfile(SplitType type, boolean hasOuterFrame) {
    // The two-wing split takes precedence, even in sliding frames.
    if (type == SplitType.TwoWings) {
      return findProfile(ProfileType.Movable);
    }
    // The sliding movable profile applies only directly in the outer frame. Nested frames use the
    // T profile.
    if (isSliding() && !hasOuterFrame) {
      return findProfile(ProfileType.SlidingMovable);
    }
    return _tProfile;
  }

  /**
   * Gets the given glass if it goes with the glass range and colour, else the first that does.
   *
   * @param tmpl - the glass to keep, or null
   * @param useDefault - whether to give the first fitting glass when the given one does not fit
   * @return the glass, null when none fits
   */
  public GlassTmpl resolveGlassTmpl(GlassTmpl tmpl, boolean useDefault) {
    // The glass is checked against the glass range only. Any profile range goes.
    return (GlassTmpl) resolve(TmplType.Glass, tmpl, useDefault,
        t -> t.isCompatibleWith(_glassRange, IListItem.SelectionAny, _color));
  }

  /**
   * Gets the given bead if it goes with the glass's range, the frame's range and the colour, else the first that
   * does.
   *
   * @param bead - the bead to keep, or null
   * @param glass - the glass the bead holds
   * @param frame - the profile of the frame, or null for the element's profile range
   * @param useDefault - whether to give the first fitting bead when the given one does not fit
   * @return the bead, null when none fits or there is no glass
   */
  public BeadTmpl resolveBeadTmpl(BeadTmpl bead, GlassTmpl glass, ProfileTmpl frame, boolean useDefault) {
    // Without glass there is never a bead, even with useDefault.
    if (glass == null) {
      return null;
    }
    // The bead must fit the given frame's range, or the element's profile range when no frame is
    // given.
    String profileRange = frame == null ? _profileRange : frame._range;
    return (BeadTmpl) resolve(TmplType.Bead, bead, useDefault,
        t -> t.isCompatibleWith(glass._range, profileRange, _color));
  }

  /**
   * Gets the given net if it fits the frame's type and size and the colour.
   *
   * @param tmpl - the net to keep, or null for none
   * @param type - the frame's type
   * @param poly - the frame
   * @return the net, null when none was given or it does not fit
   */
  public NetTmpl resolveNetTmpl(NetTmpl tmpl, FrameType type, CarpentryPolygon poly) {
    // Nets are never substituted. A null or unfitting net gives null.
    return (NetTmpl) resolve(TmplType.Net, tmpl, false, t -> ((NetTmpl) t).isCompatibleWith(type)
        && t.isCompatibleWith(poly.getX(), poly.getY())
        && t.isCompatibleWith(IListItem.SelectionAny, IListItem.SelectionAny, _color));
  }

  /**
   * Gets the given window accessories or fittings if they fit the sash, else the first that do: its frame type,
   * swing and opening side, the fittings range and (for accessories) the colour.
   *
   * @param tmpl - the template to keep, or null
   * @param type - TmplType.Wnd or TmplType.Fitting
   * @param poly - the sash
   * @return the template, null when none fits
   */
  public WndTmpl resolveWndTmpl(WndTmpl tmpl, TmplType type, CarpentryPolygon poly) {
    // Only accessories are checked against the colour. Fittings go with any colour.
    String color = type == TmplType.Wnd ? _color : IListItem.SelectionAny;
    return (WndTmpl) resolve(type, tmpl, true, t -> ((WndTmpl) t).isCompatibleWith(poly._frameData._frameType,
        poly._frameData._swingType, poly._frameData._openTo)
        && t.isCompatibleWith(_fittingRange, IListItem.SelectionAny, color));
  }

  /**
   * Gets the drawing's scale (mm per pixel).
   *
   * @return the outer frame's scale
   */
  public double getScale() {
    // This requires the outer frame to exist.
    return _rootFrame._sysToUsrScale;
  }

  /**
   * Tells whether the outer frame is closed; a frame drawn point by point is open until the user closes it.
   *
   * @return whether the outer frame is closed
   */
  public boolean isFrameClosed() {
    return _rootFrame._isClosed;
  }

  /**
   * Completes the outer frame the user just closed: rebuilds it with the element's profiles, its glass and bead.
   */
  public void markFrameClosed() {
    // The frame is rebuilt with the element's profiles, so _rootFrame becomes a new object.
    _rootFrame = CarpentryPolygon.cloneFrame(_rootFrame, this, true);
  }

  /**
   * Tells whether the sashes of a sliding frame have a fixed layout; they always follow their split positions.
   *
   * @return false
   */
  public boolean isFinalLayout() {
    return false;
  }

  /**
   * Tells whether the length of a sliding sash can be set by the user.
   *
   * @return whether the element is sliding
   */
  public boolean isForcedLenEditable() {
    return isSliding();
  }

  /**
   * Tells whether the outer frame's bottom profile is fixed (no door sill): it is for sliding frames.
   *
   * @return whether the element is sliding
   */
  public boolean isLocked() {
    return isSliding();
  }

  /**
   * Tells whether the splits between the sashes of the outer frame are projections, not profiles: single sliding
   * frames.
   *
   * @return whether the outer frame is a single sliding frame
   */
  public boolean isProjection() {
    // This holds for the single sliding frame only, not for SlidingX2.
    return _rootFrameType == RootFrameType.Sliding;
  }

  /**
   * Tells whether the drawing shows the sashes as they really lie (overlapping sliding sashes, no glass in the outer
   * frame) rather than as windows in a fixed frame.
   *
   * @return whether the element is sliding
   */
  public boolean isRealWorld() {
    return isSliding();
  }

  /**
   * Tells whether the shape of the outer frame is fixed: sliding frames are rectangles.
   *
   * @return whether the element is sliding
   */
  public boolean isShapeLocked() {
    return isSliding();
  }

  /**
   * Tells whether the built outer frame can be used: it is closed and its profile has a width.
   *
   * @return whether the shape is valid
   */
  public boolean isShapeValid() {
    return isFrameClosed() && _frameProfile != null && _frameProfile.hasValidWidth();
  }

  /**
   * Tells whether the outer frame is a sliding frame.
   *
   * @return whether the frame kind is not normal
   */
  public boolean isSliding() {
    // Every non-normal kind counts as sliding, SlidingX2 included.
    return _rootFrameType != RootFrameType.Normal;
  }

  /**
   * Tells whether a middle profile parts the sashes of the outer frame: double sliding frames.
   *
   * @return whether the outer frame is a double sliding frame
   */
  public boolean usesSplitProfile() {
    return _rootFrameType == RootFrameType.SlidingX2;
  }

  /**
   * Finds the first profile of the given type that goes with the profile range and colour.
   */
  private ProfileTmpl findProfile(ProfileType type) {
    // No template is passed, so this always gives the first match, or null when none matches.
    return (ProfileTmpl) resolve(TmplType.Profile, null, true, t -> ((ProfileTmpl) t)._profileType == type
        && t.isCompatibleWith(_profileRange, IListItem.SelectionAny, _color));
  }

  /**
   * Gets the template of the type that is the given one and fits; else, with useDefault, the first that fits.
   */
  private StructureTmpl resolve(TmplType type, StructureTmpl tmpl, boolean useDefault, Predicate<StructureTmpl> fits) {
    // The order of getTemplates decides the default. The given template is kept only when it fits
    // itself. An empty list gives null.
    StructureTmpl first = null;
    for (StructureTmpl t : _tmplLogic.getTemplates(type)) {
      if (fits.test(t)) {
        if (t.equals(tmpl)) {
          return t;
        }
        if (first == null) {
          first = t;
        }
      }
    }
    // Without useDefault, an unfitting template gives null rather than a substitute.
    return useDefault ? first : null;
  }
}
