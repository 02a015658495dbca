package activeteam.pt.settings.core;

import javax.swing.JApplet;

/**
 * TODO
 */
public class PTSettings {
  public BusinessData _producer;
  public int _usageCounter;
  public String _adminPsw;
  public boolean _pswProtectSettings;
  public boolean _showDBDataPanel;
  public boolean _askDelDrawing;
  public boolean _showDocsAsPDF;
  public boolean _showDrawings;
  public PTSettings() {}
  public static PTSettings load(String path, String criticalUsePath, JApplet applet) { throw new UnsupportedOperationException(); }
  public void save(String path, String criticalUsePath) { throw new UnsupportedOperationException(); }
}
