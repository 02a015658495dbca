package activeteam.pt.prj.core;

import activeteam.pt.db.session.DbSession2;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.logic.TemplateLogic;
import java.io.BufferedWriter;
import java.util.LinkedList;

/**
 * TODO
 */
public class CarpentryPrj {
  public String _config;
  public int _currPrjNo;
  public LinkedList _prjElemList;
  public double _discount;
  public Object _clientData;
  public boolean _isSuppliesOut;
  public int _groupCounter;
  public LinkedList _junkMaterials;
  public TemplateLogic _tmplLogic;
  public DbSession2 _centralizerLogic;
  public CarpentryPrj(AppController appLogic) {}
  public static CarpentryPrj load(AppController appLogic, String path, Object unused) { throw new UnsupportedOperationException(); }
  public void save(String path) { throw new UnsupportedOperationException(); }
  public String getConfig() { throw new UnsupportedOperationException(); }
  public void setConfig(String config, boolean flag) { throw new UnsupportedOperationException(); }
  public String getTitle() { throw new UnsupportedOperationException(); }
  public void writeCsv(BufferedWriter writer) { throw new UnsupportedOperationException(); }
}
