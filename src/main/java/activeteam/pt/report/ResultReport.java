package activeteam.pt.report;

import activeteam.pt.prj.core.CarpentryMaterial;
import activeteam.pt.prj.core.MaterialsPiece;
import activeteam.pt.prj.cutting.CuttingPlan;
import activeteam.pt.settings.app.AppController;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

/**
 * HTML report of cutting plans: for each material, the bars used with their
 * cuts and waste, and the totals.
 */
public class ResultReport {
  private final String _path;

  private String _title = "";

  private final StringBuilder _body = new StringBuilder();

  /**
   * Creates the report.
   *
   * @param settings - the application (the report needs nothing of it)
   * @param path - the HTML file to write
   */
  public ResultReport(final AppController settings, final String path) {
    _path = path;
  }

  /**
   * Sets the report's title.
   *
   * @param title - the title
   */
  public void setTitle(final String title) {
    _title = title;
  }

  /**
   * Adds the cutting plan of a material.
   *
   * @param material - the material cut
   * @param results - the plan's bars (CuttingPlan.results)
   */
  public void addResults(final CarpentryMaterial material, final LinkedList<CuttingPlan.Bar> results) {
    // The material name is escaped; the numbers are written as they are.
    _body.append("<h2>Material: ").append(escape(material._name)).append("</h2>\n");
    _body.append("<table border=\"1\" cellpadding=\"3\">\n"
        + "<tr><th>Nr.</th><th>Bara (mm)</th><th>Taieturi (mm)</th><th>Pierdere (mm)</th></tr>\n");
    int pieces = 0;
    int waste = 0;
    int nr = 0;
    // Rows are numbered from 1. Leftover bars are marked "(rest)" but still counted in the totals
    // below.
    for (CuttingPlan.Bar bar : results) {
      StringBuilder cuts = new StringBuilder();
      for (MaterialsPiece piece : bar._cuts) {
        cuts.append(cuts.length() == 0 ? "" : " + ").append(piece._length);
      }
      _body.append("<tr><td>").append(++nr).append("</td><td>").append(bar._length)
          .append(bar._leftover ? " (rest)" : "").append("</td><td>").append(cuts)
          .append("</td><td>").append(bar.getWaste()).append("</td></tr>\n");
      // Example: bars cut as 2000 + 1500 and as 3000 give 2 bars, 3 pieces and the sum of both
      // wastes.
      pieces += bar._cuts.size();
      waste += bar.getWaste();
    }
    _body.append("</table>\n<p>Total: ").append(results.size()).append(" bare, ").append(pieces)
        .append(" bucati, pierdere ").append(waste).append(" mm</p>\n");
  }

  /**
   * Writes the report to its file.
   *
   * @throws IOException when the file cannot be written
   */
  public void write() throws IOException {
    // The file is created or overwritten in UTF-8, matching the meta charset.
    try (PrintWriter out = new PrintWriter(_path, StandardCharsets.UTF_8)) {
      out.print("<html><head><meta charset=\"UTF-8\"><title>" + escape(_title) + "</title></head><body>\n<h1>"
          + escape(_title) + "</h1>\n" + _body + "</body></html>\n");
    }
  }

  /** Escapes the HTML special characters of a text. */
  private static String escape(final String text) {
    // & is replaced first so the entities added after it are not escaped again: "a<b & c" gives
    // "a&lt;b &amp; c".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
