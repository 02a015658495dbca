package activeteam.pt.drawing.core;

import activeteam.pt.drawing.geom.BarRegion;
import activeteam.pt.settings.core.ColorPalette;
import activeteam.pt.tmpl.core.ProfileTmpl;
import com.thoughtworks.xstream.XStream;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * TODO
 */
public abstract class BasicCarpentryBar implements Paintable, Serializable {
  public CarpentryPoint _point1;
  public CarpentryPoint _point2;
  public CarpentryPolygon _parentPoly;
  public double _sysToUsrScale;
  public double _usrProfileWidth;
  public ProfileTmpl _barTmpl;
  public static void registerAliases(XStream xstream) { throw new UnsupportedOperationException(); }
  public static void paintSelectionLine(Graphics2D g, int x1, int y1, int x2, int y2, float w) { throw new UnsupportedOperationException(); }
  public static void drawArrow(Graphics2D g, int x1, int y1, int x2, int y2, float w) { throw new UnsupportedOperationException(); }
  public static void drawDistanceLine(Graphics2D g, double x1, double y1, double x2, double y2, float w) { throw new UnsupportedOperationException(); }
  public abstract double getLength();
  public double getLength2() { throw new UnsupportedOperationException(); }
  public double getInnerLength() { throw new UnsupportedOperationException(); }
  public abstract double getDistance1();
  public abstract double getDistance2();
  public void scale(double sysToUsrScale) { throw new UnsupportedOperationException(); }
  protected abstract CarpentryPoint getCutPoint(int position);
  protected void updateShape() { throw new UnsupportedOperationException(); }
  protected void updateBarShape() { throw new UnsupportedOperationException(); }
  public boolean isCurved() { throw new UnsupportedOperationException(); }
  public boolean isArc() { throw new UnsupportedOperationException(); }
  public void setHighlighted(boolean flag) { throw new UnsupportedOperationException(); }
  public boolean isSelected() { throw new UnsupportedOperationException(); }
  public void paintBar(Graphics g, ColorPalette cp, String viewMode) { throw new UnsupportedOperationException(); }
  public CarpentryPoint getCorner(int position) { throw new UnsupportedOperationException(); }
  public CarpentryPoint getMidPoint() { throw new UnsupportedOperationException(); }
  public Shape getShape() { throw new UnsupportedOperationException(); }
  public Point2D.Double findPointOn(Point2D.Double[] pts) { throw new UnsupportedOperationException(); }
  public double getSize() { throw new UnsupportedOperationException(); }
  public double getUsrLength() { throw new UnsupportedOperationException(); }
  public double getCutLength() { throw new UnsupportedOperationException(); }
  public boolean hitTest(int x, int y) { throw new UnsupportedOperationException(); }
  public boolean isCutInside(CarpentryPolygon poly) { throw new UnsupportedOperationException(); }
  public void joinWith(CarpentryBar other) { throw new UnsupportedOperationException(); }
  public void alignBetween(CarpentryBar b1, CarpentryBar b2) { throw new UnsupportedOperationException(); }
  public void buildCutPoints() { throw new UnsupportedOperationException(); }
  public void swapCutPoints() { throw new UnsupportedOperationException(); }
  public void resetCuts() { throw new UnsupportedOperationException(); }
  public void finishCuts() { throw new UnsupportedOperationException(); }
  public void setScale(double scale) { throw new UnsupportedOperationException(); }
  public double getBarLength() { throw new UnsupportedOperationException(); }
  public double getPosition() { throw new UnsupportedOperationException(); }
  public void paintPreview(Graphics g, boolean flag) { throw new UnsupportedOperationException(); }
  public void paintProfile(Graphics g, ColorPalette palette, String dim) { throw new UnsupportedOperationException(); }
  public void paintSplit(Graphics g, ColorPalette pal, String measUtilCode, boolean forcePaint) { throw new UnsupportedOperationException(); }
  public void appendArcTo(CarpentryPolygon target) { throw new UnsupportedOperationException(); }
  public void appendCutArcTo(BarRegion target) { throw new UnsupportedOperationException(); }
  public CarpentryPoint getArcApex() { throw new UnsupportedOperationException(); }
  public double getArcHeightBetween(CarpentryPoint p1, CarpentryPoint p2, boolean inside) { throw new UnsupportedOperationException(); }
  public double getCutArcHeight() { throw new UnsupportedOperationException(); }
}
