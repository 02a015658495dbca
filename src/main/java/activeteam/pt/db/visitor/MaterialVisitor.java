package activeteam.pt.db.visitor;

import activeteam.pt.drawing.core.CarpentryBar;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.drawing.core.CarpentrySplitterLine;
import activeteam.pt.tmpl.core.WndTmpl;

/**
 * Receives the parts of a drawing that need materials, from CarpentryPolygon.acceptVisitor.
 */
public interface MaterialVisitor {
  /** A frame bar, with its position. */
  void addBar(CarpentryBar bar, String descr);
  /** A window or fitting template of a sash (may be null). */
  void addTemplate(CarpentryPolygon poly, WndTmpl tmpl, String descr);
  /** An opening sash. */
  void addOpening(CarpentryPolygon poly);
  /** The glass of a leaf polygon. */
  void addGlass(CarpentryPolygon poly);
  /** The bead of a leaf polygon. */
  void addBead(CarpentryPolygon poly);
  /** A splitter line with a profile, with its position. */
  void addSplitterLine(CarpentrySplitterLine line, String descr);
}
