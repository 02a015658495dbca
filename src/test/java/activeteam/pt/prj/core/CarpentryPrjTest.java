/*
 * Checks how an element of a carpentry project picks its frame profile, glass and bead templates
 * from a color, a range and a glass range, and how a saved project file comes back. Each test
 * starts from an application whose configuration is "PVC", so the templates are the ones that
 * configuration loads. The first test reads the ApplyStatus values to see which template is
 * missing. The second saves to a temporary file, switches the configuration, loads the file, and
 * checks the element's fields, its root frame and which template objects it refers to.
 */
package activeteam.pt.prj.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import activeteam.pt.core.RootFrameType;
import activeteam.pt.core.TmplType;
import activeteam.pt.drawing.core.ShapeBuilder;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.GlassTmpl;

import java.io.File;

import javax.swing.JFrame;

import org.junit.Before;
import org.junit.Test;

/**
 * The project's elements take their templates from their materials; the project is saved and loaded with them.
 */
public class CarpentryPrjTest {
  private AppController _app;
  private CarpentryPrj _prj;

  /**
   * The project is created only after load(), so the project's template logic works on the PVC
   * configuration's templates.
   */
  @Before
  public void openProject() {
    _app = new AppController(new JFrame(), null);
    _app._settings._config = "PVC";
    _app.load();
    _prj = new CarpentryPrj(_app);
  }

  @Test
  public void applyMaterialsTellsWhichTemplateIsMissing() {
    CarpentryPrjElem elem = new CarpentryPrjElem(_prj._tmplLogic, _prj._centralizerLogic);
    // White PVC70 with G24 glazing finds every template, so the frame profile and the implicit
    // bead get named from the range.
    assertEquals(ApplyStatus.Success, elem.applyMaterials("white", "PVC70", "PVC70", "G24", RootFrameType.Normal));
    assertEquals("Frame PVC70", elem._frameProfile._name);
    assertEquals("Bead 24 PVC70", elem._implicitBeadTmpl._name);
    // Builds a 1500 by 1400 rectangle on the frame profile, so the next call has a shape whose
    // templates it can change.
    new ShapeBuilder(elem, elem._frameProfile, 250, 6000).build(1500, 0, 0, 0, 1400, 0, 0, 0, 0, 0, PolygonShape.Rectangle);
    // No frame profile exists for brown, so the call fails at its first check, and the shape
    // already built no longer counts as valid.
    assertEquals(ApplyStatus.NoFrameProfile, elem.applyMaterials("brown", "PVC70", "PVC70", "G24", RootFrameType.Normal));
    assertFalse(elem.isShapeValid());
    // The frame and color still match, but no glass template has the G36 range.
    assertEquals(ApplyStatus.NoGlass, elem.applyMaterials("white", "PVC70", "PVC70", "G36", RootFrameType.Normal));
    // a triple glazing has no bead in the PVC70 range
    GlassTmpl triple = new GlassTmpl("Triple");
    triple._range = "G36";
    // Once a glass with range G36 exists, the next check fails instead, which shows the order of
    // the checks: frame profile, then glass, then bead.
    _prj._tmplLogic.getTemplates(TmplType.Glass).add(triple);
    assertEquals(ApplyStatus.NoBead, elem.applyMaterials("white", "PVC70", "PVC70", "G36", RootFrameType.Normal));
  }

  @Test
  public void projectIsSavedAndLoadedWithItsElements() throws Exception {
    CarpentryPrjElem elem = new CarpentryPrjElem(_prj._tmplLogic, _prj._centralizerLogic);
    elem._name = "Kitchen";
    elem._piecesCount = 2;
    elem.applyMaterials("white", "PVC70", "PVC70", "G24", RootFrameType.Normal);
    new ShapeBuilder(elem, elem._frameProfile, 250, 6000).build(1500, 0, 0, 0, 1400, 0, 0, 0, 0, 0, PolygonShape.Rectangle);
    _prj._prjElemList.add(elem);
    // createTempFile makes the file in the system temporary folder, so the test leaves nothing in
    // the working folder.
    File file = File.createTempFile("prj", ".pwp");
    _prj.save(file.getPath());

    // another configuration is current: loading the project brings its own back
    _app._settings._config = "Aluminium";
    CarpentryPrj loaded = CarpentryPrj.load(_app, file.getPath(), null);
    // The file holds its configuration name, and loading sets it as the application's current one
    // again.
    assertEquals("PVC", _app._settings._config);
    CarpentryPrjElem back = (CarpentryPrjElem) loaded._prjElemList.getFirst();
    assertEquals("Kitchen", back._name);
    assertEquals(2, back._piecesCount);
    // The root frame keeps the 1500 by 1400 size the builder was given.
    assertEquals(1500, back._rootFrame.getX());
    assertEquals(1400, back._rootFrame.getY());
    // the templates are the configuration's own again
    assertSame(loaded._tmplLogic.getTemplates(TmplType.Profile).getFirst(), back._frameProfile);
    // The bar refers to the element's own template object, not to a copy read from the file.
    assertSame(back._frameProfile, back._rootFrame._southBar._barTmpl);
  }
}
