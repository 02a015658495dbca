package activeteam.pt.common.materials;

import activeteam.pt.core.GlassType;
import activeteam.pt.core.TmplType;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.pt.tmpl.logic.TemplateLogic;
import java.util.LinkedList;
import javax.swing.JComboBox;

/**
 * TODO
 */
public class MaterialComboBoxes {
  public static void fillComboBox(JComboBox box, LinkedList items) { throw new UnsupportedOperationException(); }
  public static void fill(JComboBox box, TemplateLogic tmplLogic, TmplType type, CarpentryPolygon polygon, String range, String color, WndTmpl selected) { throw new UnsupportedOperationException(); }
  public static void fillGlassCombo(JComboBox box, TemplateLogic tmplLogic, GlassType type, String range, String color, GlassTmpl selected) { throw new UnsupportedOperationException(); }
  public static void fillBeadCombo(JComboBox box, CarpentryPrjElem elem, BeadTmpl selected, GlassTmpl glass, ProfileTmpl frame) { throw new UnsupportedOperationException(); }
}
