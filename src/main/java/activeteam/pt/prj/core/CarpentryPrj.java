package activeteam.pt.prj.core;

import activeteam.pt.db.session.DbSession2;
import activeteam.pt.db.visitor.PricingVisitor;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.settings.core.BusinessData;
import activeteam.pt.tmpl.logic.TemplateLogic;
import activeteam.toolkit.LogWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.LinkedList;

/**
 * Carpentry project: its elements, drawn with the templates and materials of a configuration.
 */
public class CarpentryPrj {
  /**
   * The configuration of the project.
   */
  public String _config;
  /**
   * Number of the project.
   */
  public int _currPrjNo;
  /**
   * The elements (CarpentryPrjElem).
   */
  public LinkedList _prjElemList = new LinkedList();
  /**
   * Discount (%) granted on the offer.
   */
  public double _discount;
  /**
   * The client.
   */
  public BusinessData _clientData = new BusinessData();
  /**
   * Whether the supplies were ordered.
   */
  public boolean _isSuppliesOut;
  /**
   * Number of the groups created.
   */
  public int _groupCounter;
  /**
   * Leftover bars to use first.
   */
  public LinkedList _junkMaterials = new LinkedList();
  /**
   * The templates of the configuration.
   */
  public transient TemplateLogic _tmplLogic;
  /**
   * The ranges and colours of the configuration.
   */
  public transient DbSession2 _centralizerLogic;
  private transient AppController _appLogic;

  /**
   * Creates an empty project in the application's configuration.
   *
   * @param appLogic - the application
   */
  public CarpentryPrj(AppController appLogic) {
    attach(appLogic);
    setConfig(appLogic._settings._config, true);
  }

  /**
   * Loads a project saved by save(String); the application takes its configuration.
   *
   * @param appLogic - the application
   * @param path - the project's file
   * @param unused - not used
   * @return the project, null when the file does not exist or cannot be read
   */
  public static CarpentryPrj load(AppController appLogic, String path, Object unused) {
    if (!new File(path).exists()) {
      return null;
    }
    CarpentryPrj prj;
    try (InputStream in = new FileInputStream(path)) {
      prj = (CarpentryPrj) ProjectXStream.getXStream().fromXML(in);
    } catch (Exception e) {
      LogWriter.printLog(0, "Cannot load the project " + path, e);
      return null;
    }
    prj.attach(appLogic);
    prj.setConfig(prj._config, prj._config.equals(appLogic._settings._config));
    return prj;
  }

  /**
   * Saves the project as XML.
   *
   * @param path - the project's file
   */
  public void save(String path) {
    try (OutputStream out = new FileOutputStream(path)) {
      ProjectXStream.getXStream().toXML(this, out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Gets the configuration of the project.
   *
   * @return the configuration's name
   */
  public String getConfig() {
    return _config;
  }

  /**
   * Switches the project to a configuration: loads its templates, ranges and colours and applies each element's
   * materials again with them.
   *
   * @param config - the configuration's name
   * @param appLoaded - whether the application already runs in that configuration; if not it switches to it
   */
  public void setConfig(String config, boolean appLoaded) {
    if (!appLoaded) {
      _appLogic._settings._config = config;
      _appLogic.load();
    }
    _config = config;
    _tmplLogic.loadTemplates();
    _centralizerLogic.loadDatabase();
    for (Object o : _prjElemList) {
      CarpentryPrjElem elem = (CarpentryPrjElem) o;
      elem._tmplLogic = _tmplLogic;
      elem._centralizerLogic = _centralizerLogic;
      elem.applyMaterials(elem._color, elem._profileRange, elem._fittingRange, elem._glassRange,
          elem.getRootFrameType());
    }
  }

  /**
   * Gets the title of the main window for this project.
   *
   * @return the application's name and the configuration
   */
  public String getTitle() {
    return "PT - " + _config;
  }

  /**
   * Writes the bars of the elements as the technical document lists them, a line each: element and position,
   * profile, cut length (mm), the cut angles (degrees) at both ends and the element's pieces, separated by ';'.
   * An element with errors is left out, as the technical document lists its errors instead of its bars.
   *
   * @param writer - where to write
   * @throws IOException when the writer fails
   */
  public void writeCsv(BufferedWriter writer) throws IOException {
    for (Object o : _prjElemList) {
      CarpentryPrjElem elem = (CarpentryPrjElem) o;
      StringBuffer errors = new StringBuffer();
      elem._rootFrame.collectErrors(errors, errors);
      if (errors.length() != 0) {
        continue;
      }
      PricingVisitor takeOff = new PricingVisitor(_centralizerLogic.database);
      elem._rootFrame.assignDescriptions();
      elem._rootFrame.acceptVisitor(takeOff);
      for (PricingVisitor.Cut cut : takeOff._cuts) {
        writer.write(cut._descr + ";" + cut._tmpl._name + ";" + cut._length + ";" + cut._angle1 + ";" + cut._angle2 + ";"
            + elem._piecesCount);
        writer.newLine();
      }
    }
  }

  /**
   * Joins the project to the application, its templates, ranges and colours.
   */
  private void attach(AppController appLogic) {
    _appLogic = appLogic;
    CarpentryPrjElem._appLogic = appLogic;
    _tmplLogic = new TemplateLogic(appLogic);
    _centralizerLogic = new DbSession2(appLogic);
  }
}
