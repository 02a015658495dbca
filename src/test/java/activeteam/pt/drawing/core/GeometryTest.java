/*
 * Tests the geometry of carpentry frames that ShapeBuilder produces. Each test first builds the
 * root frame of a fresh element through the build helpers, then reads bar lengths, arc measures,
 * split results or ShapeBuilder's result codes from it. One project is created for the whole class
 * after the application starts. The element field is replaced by every build call, and tests read
 * its profiles afterwards. Expected lengths are derived from the element's profile widths, so they
 * follow whatever profiles its materials supply.
 */
package activeteam.pt.drawing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.SplitType;
import activeteam.pt.core.SwingType;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.PolygonShape;
import activeteam.pt.prj.core.ProjectXStream;
import activeteam.pt.tmpl.core.ProfileTmpl;

import com.thoughtworks.xstream.XStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The geometry the drawing editor rests on: bar lengths and cuts, split positions, sashes, ShapeBuilder's checks.
 */
public class GeometryTest {
  /**
   * Shared by all tests and created once, after startApp, so that CarpentryPrjElem._appLogic is
   * read only once the application is running.
   */
  private static CarpentryPrj prj;
  /**
   * Replaced by each build call; tests read its profiles and root frame after building.
   */
  private CarpentryPrjElem elem;

  @BeforeClass
  public static void project() throws Exception {
    TestSupport.startApp();
    prj = new CarpentryPrj(CarpentryPrjElem._appLogic);
  }

  /** Builds a shape of a new element as ElemDimensionPanel and CarpentryDrawPanel do. */
  private CarpentryPolygon build(PolygonShape shape, int width, int height, int arc) {
    // Zero for every corner length, so only width, height and arc reach ShapeBuilder.
    return build(shape, width, 0, 0, 0, height, 0, 0, arc);
  }

  /** The same with the lengths of the cut corners. */
  private CarpentryPolygon build(PolygonShape shape, int width, int top, int bottom, int edge, int height, int left,
      int right, int arc) {
    elem = new CarpentryPrjElem(prj._tmplLogic, prj._centralizerLogic);
    // The element's own current materials and root frame type are applied again before the shape
    // is built.
    elem.applyMaterials(elem._color, elem._profileRange, elem._fittingRange, elem._glassRange, elem.getRootFrameType());
    // The bounds 250 and 6000 are the ones shapeBuilderRefusesImpossibleDimensions checks against:
    // a width of 200 gives WidthErr and a height of 7000 gives HeightErr. The two numbers before
    // the shape feed the NGon case, which returns RadiusErr for 100 and 8.
    assertEquals(ShapeResult.Success, new ShapeBuilder(elem, elem._frameProfile, 250, 6000)
        .build(width, top, bottom, edge, height, left, right, arc, 0, 0, shape));
    // A closed frame is replaced by its clone from cloneFrame, and the clone is what the tests
    // measure.
    if (elem._rootFrame._isClosed) {
      elem._rootFrame = CarpentryPolygon.cloneFrame(elem._rootFrame, elem, false);
    }
    return elem._rootFrame;
  }

  /**
   * Profile width for any frame and profile type; expected inner lengths subtract it once per
   * side.
   */
  private double width(ProfileTmpl tmpl) {
    return ProfileTmpl.getWidth(tmpl, FrameType.Any, ProfileType.Any);
  }

  @Test
  public void barLengthsAndCuts() {
    CarpentryPolygon rect = build(PolygonShape.Rectangle, 1500, 1400, 0);
    double w = width(elem._frameProfile);
    assertEquals(1500, rect._southBar.getLength(), 1e-6);
    // Two profile widths are taken off the outer length; a width of 70 would give 1500 - 140 =
    // 1360.
    assertEquals(1500 - 2 * w, rect._southBar.getLength2(), 1e-6);
    assertEquals(1400 - 2 * w, rect._eastBar.getInnerLength(), 1e-6);
    // At a right-angled corner each of the two meeting bars is cut at half of 90 degrees.
    assertEquals(45, rect._southBar.getAngle1(), 1e-6);

    CarpentryArc arc = (CarpentryArc) build(PolygonShape.TopArcade, 1500, 1400, 400)._northBar;
    // Radius from half the chord c = 750 and the arc height h = 400: r = (h² + c²) / 2h = (160000
    // + 562500) / 800 = 903.125.
    double radius = (400 * 400 + 750 * 750) / 800.0;
    // Central angle 2·asin(750 / 903.125) ≈ 1.96 rad, so the outer arc is about 1770 long.
    double angle = 2 * Math.asin(750 / radius);
    assertEquals(radius * angle, arc.getLength(), 1e-6);
    // The inner arc keeps the same angle on a radius smaller by one profile width.
    assertEquals((radius - w) * angle, arc.getInnerLength(), 1e-6);
    assertEquals(400, arc._usrArcHeight, 0);
  }

  @Test
  public void arcFromSavedDataAndSemicircle() {
    CarpentryArc arc = (CarpentryArc) build(PolygonShape.TopArcade, 1500, 1400, 400)._northBar;
    XStream xs = ProjectXStream.getXStream();
    CarpentryArc saved = (CarpentryArc) xs.fromXML(xs.toXML(arc));
    // reset on the deserialized copy must give back the live arc's radius and centre.
    saved.reset();
    assertEquals(arc._usrArcRadius, saved._usrArcRadius, 1e-9);
    assertEquals(arc._centerPoint, saved._centerPoint);
    saved = (CarpentryArc) xs.fromXML(xs.toXML(arc));
    // A second fresh copy, scaled by the arc's own system-to-user scale, must measure the same
    // length.
    saved.scale(arc._sysToUsrScale);
    assertEquals(arc.getLength(), saved.getLength(), 1e-6);

    CarpentryPoint p1 = new CarpentryPoint(100.3, 100.1, 8);
    // The ends are 600 by 800 apart, so the chord is 1000 and a radius of 500 makes a semicircle
    // of length 500·π ≈ 1570.8.
    CarpentryArc half = new CarpentryArc(p1, new CarpentryPoint(700.3, 900.1, 8), null, 500, false, 60);
    assertEquals(500 * Math.PI, half.getLength(), 1e-6);
  }

  @Test
  public void cutCornersFollowTheirLengths() {
    // The corner lengths add a fifth bar to the four of a rectangle.
    assertEquals(5, build(PolygonShape.CornerMissingRectangle, 0, 2000, 1500, 0, 0, 1000, 1500, 0)._barList.size());
    CarpentryPolygon two = build(PolygonShape.TwoCornersMissingRectangle, 0, 1000, 2000, 800, 1500, 1000, 1200, 0);
    // The first bar follows the edge argument 800, within 1 mm.
    assertEquals(800, ((CarpentryBar) two._barList.getFirst()).getLength(), 1);
  }

  @Test
  public void splitPositionsAndSashSize() {
    CarpentryPolygon rect = build(PolygonShape.Rectangle, 1500, 1400, 0);
    double inner = rect._southBar.getInnerLength();
    double t = width(elem._tProfile);
    // -1, -1 splits in the middle: the T profile takes t from the inner length, and each half gets
    // (inner - t) / 2, e.g. (1360 - 80) / 2 = 640.
    assertTrue(rect.splitAt(-1, -1, SplitType.Horizontal));
    assertEquals((inner - t) / 2, rect._splitPoly1._southBar.getInnerLength(), 1e-6);
    assertEquals((inner - t) / 2, rect._splitPoly2._southBar.getInnerLength(), 1e-6);
    assertEquals(rect._eastBar.getInnerLength(), rect._splitterLine.getLength(), 1e-6);

    // Splitting again moves the same splitter; its distance 400 is measured to the middle of the T
    // profile, so the first part keeps 400 - t/2.
    assertTrue(rect.splitAt(400, 400, SplitType.Horizontal));
    assertEquals(400, rect._splitterLine.getActualRelUsrDist1(), 0);
    assertEquals(400 - t / 2, rect._splitPoly1._southBar.getInnerLength(), 1e-6);

    CarpentryPolygon part = rect._splitPoly2;
    part.addMobileFrame(new FrameData(FrameType.Wnd, SwingType.TurnOnly, activeteam.pt.core.OpeningType.Right), 0,
        elem._wndProfile);
    int overlap = CarpentryPrjElem._appLogic.carpentrySettings.getOverlap(FrameType.Wnd, SwingType.TurnOnly);
    // The sash is as wide as the part's opening plus the overlap on both sides, rounded to whole
    // units.
    assertEquals(Math.round(part._southBar.getInnerLength() + 2 * overlap), part._mobileFrame.getX());
    assertSame(part, part._mobileFrame._parentPoly);
    assertFalse(part._mobileFrame.allowsSplit(SplitType.TwoWings));
  }

  @Test
  public void splitNearACornerAndWingsCleared() {
    CarpentryPolygon rect = build(PolygonShape.Rectangle, 1500, 1400, 0);
    assertTrue(rect.splitAt(-1, -1, SplitType.Horizontal));
    // After adjustSplit with 5 and 700, the splitter's second end distance is 700, within 1 mm.
    assertTrue(rect.adjustSplit(5, 700));
    assertEquals(700, rect._splitterLine.getActualRelUsrDist2(), 1);

    assertTrue(build(PolygonShape.Rectangle, 1500, 1400, 0).splitAt(-1, -1, SplitType.TwoWings));
    // The split is cleared on the clone's first wing sash, and the test expects the clone itself
    // to lose its split type while keeping a bead polygon.
    CarpentryPolygon wings = CarpentryPolygon.cloneFrame(elem._rootFrame, elem, false);
    wings._splitPoly1._mobileFrame.clearSplit();
    assertEquals(SplitType.None, wings._splitType);
    assertNotNull(wings._beadPoly);
  }

  @Test
  public void shapeBuilderRefusesImpossibleDimensions() {
    build(PolygonShape.Rectangle, 1500, 1400, 0);
    CarpentryPolygon built = elem._rootFrame;
    // Built on the element from the first line; every refused call below must leave its root frame
    // untouched, as the last assertion checks.
    ShapeBuilder b = new ShapeBuilder(elem, elem._frameProfile, 250, 6000);
    assertEquals(ShapeResult.WidthErr, b.build(200, 0, 0, 0, 1400, 0, 0, 0, 0, 0, PolygonShape.Rectangle));
    assertEquals(ShapeResult.HeightErr, b.build(1500, 0, 0, 0, 7000, 0, 0, 0, 0, 0, PolygonShape.Rectangle));
    // An arc height of 750 is half the width of 1500 and is refused.
    assertEquals(ShapeResult.ArcHeightErr, b.build(1500, 0, 0, 0, 1400, 0, 0, 750, 0, 0, PolygonShape.TopArcade));
    assertEquals(ShapeResult.HeightErr, b.build(1500, 0, 0, 1000, 1400, 0, 0, 0, 0, 0, PolygonShape.Triangle));
    assertEquals(ShapeResult.RadiusErr, b.build(0, 0, 0, 0, 0, 0, 0, 0, 100, 8, PolygonShape.NGon));
    assertSame(built, elem._rootFrame);
  }

  @Test
  public void crossedFreeFrameDoesNotClose() {
    build(PolygonShape.Custom, 0, 0, 0);
    CarpentryPolygon free = elem._rootFrame;
    // Going (100,100) → (1100,900) → (1100,100) → (100,900), the third edge crosses the first.
    for (int[] p : new int[][] {{100, 100}, {1100, 900}, {1100, 100}, {100, 900}}) {
      free.addEdgeWithProfile(p[0], p[1], 1, elem._frameProfile, 0, false);
    }
    try {
      free.closeEdgeWithProfile(elem._frameProfile, 0, false);
    } catch (Exception e) {
      // the drawing panel reports it
    }
    // The refused close leaves the frame open with the three edges drawn between the four points.
    assertFalse(free._isClosed);
    assertEquals(3, free._barList.size());
  }
}
