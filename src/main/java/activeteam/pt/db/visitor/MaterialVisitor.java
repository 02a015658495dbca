package activeteam.pt.db.visitor;

import activeteam.pt.drawing.core.CarpentryBar;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.CarpentrySplitterLine;
import activeteam.pt.tmpl.core.WndTmpl;

/**
 * TODO
 */
public interface MaterialVisitor {
  void addBar(CarpentryBar bar, String descr);
  void addTemplate(CarpentryPolygon poly, WndTmpl tmpl, String descr);
  void addOpening(CarpentryPolygon poly);
  void addGlass(CarpentryPolygon poly);
  void addBead(CarpentryPolygon poly);
  void addSplitterLine(CarpentrySplitterLine line, String descr);
}
