package activeteam.pt.report;

import activeteam.pt.prj.core.CarpentryMaterial;
import activeteam.pt.settings.app.AppController;
import java.util.LinkedList;

/**
 * TODO
 */
public class ResultReport {
  public ResultReport(AppController settings, String path) {}
  public void setTitle(String title) { throw new UnsupportedOperationException(); }
  public void addResults(CarpentryMaterial material, LinkedList results) { throw new UnsupportedOperationException(); }
  public void write() { throw new UnsupportedOperationException(); }
}
