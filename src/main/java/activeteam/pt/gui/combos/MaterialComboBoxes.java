package activeteam.pt.gui.combos;

import activeteam.pt.core.GlassType;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.logic.TemplateLogic;
import javax.swing.JComboBox;

/**
 * TODO
 */
public class MaterialComboBoxes {
  public static void fillGlassCombo(JComboBox box, TemplateLogic tmplLogic, GlassType type, String range, String color, GlassTmpl selected) { throw new UnsupportedOperationException(); }
  public static void fillBeadCombo(JComboBox box, CarpentryPrjElem elem, BeadTmpl selected, GlassTmpl glass, ProfileTmpl frame) { throw new UnsupportedOperationException(); }
}
