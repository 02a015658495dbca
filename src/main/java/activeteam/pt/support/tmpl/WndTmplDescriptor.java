package activeteam.pt.support.tmpl;

import activeteam.pt.core.TmplType;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.pt.tmpl.logic.TemplateLogic;
import javax.swing.JComboBox;

/**
 * TODO
 */
public class WndTmplDescriptor {
  public static void fillTmplCombo(JComboBox box, TemplateLogic tmplLogic, TmplType type, CarpentryPolygon polygon, String range, String color, WndTmpl selected) { throw new UnsupportedOperationException(); }
}
