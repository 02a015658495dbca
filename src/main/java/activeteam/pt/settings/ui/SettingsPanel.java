/*
 * Edits two sets of settings in one panel: the application-wide PTSettings in a two-column grid,
 * and the current configuration's CarpentrySettings in a four-column grid titled with the
 * configuration name. showSettings copies the settings into the widgets, and applySettings copies
 * them back. Until applySettings runs, the widgets are the only working copy, except for material
 * colour mappings, which actionPerformed writes straight into the palette. setDatabase must run
 * before changeConfig, because changeConfig reuses the stored database to refill the colour codes.
 */
package activeteam.pt.settings.ui;

import activeteam.core.IConfigObserver;
import activeteam.local.PTMessages;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.settings.core.CarpentrySettings;
import activeteam.pt.settings.core.ColorPalette;
import activeteam.pt.settings.core.PTSettings;
import activeteam.ui.IntegerTextField;
import activeteam.ui.PosIntegerTextField;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Settings tab: edits the application settings and the carpentry settings of
 * the current configuration.
 */
public class SettingsPanel extends JPanel implements IConfigObserver, ActionListener {
  private AppController _appLogic;
  /**
   * Set only by setDatabase and reused by changeConfig; it is null until setDatabase is first
   * called.
   */
  private DbSession2 _db;

  private JTextField _nameField = new JTextField(20);
  private JTextField _emailField = new JTextField(20);
  private JTextField _telField = new JTextField(20);
  private JPasswordField _pswField = new JPasswordField(20);
  private JCheckBox _askDelBox = new JCheckBox();
  private JCheckBox _pdfBox = new JCheckBox();
  private JCheckBox _dbDataBox = new JCheckBox();

  /**
   * Zero rows means any number of rows with four columns, so each row holds two label and field
   * pairs.
   */
  private JPanel _carpentryPanel = new JPanel(new GridLayout(0, 4, 4, 4));
  private PosIntegerTextField _maxBarField = new PosIntegerTextField("", 6, 5);
  private IntegerTextField _glassCorrField = new IntegerTextField("", 6, 3);
  private JCheckBox _metalBox = new JCheckBox();
  private PosIntegerTextField _wndOverlapField = new PosIntegerTextField("", 6, 3);
  private PosIntegerTextField _doorOverlapField = new PosIntegerTextField("", 6, 3);
  private PosIntegerTextField _slidingOverlapField = new PosIntegerTextField("", 6, 3);
  private PosIntegerTextField _wndGapField = new PosIntegerTextField("", 6, 3);
  private PosIntegerTextField _doorGapField = new PosIntegerTextField("", 6, 3);
  /**
   * These buttons store the glass 1, glass 2, glass 3, panel and paneling colours in their
   * backgrounds. That index order must match glassKeys, showSettings and applySettings.
   */
  private JButton[] _glassButtons = new JButton[5];
  /**
   * Holds the database colour codes as strings; these strings are the keys of
   * ColorPalette._colors.
   */
  private JComboBox _colorBox = new JComboBox();
  /**
   * Its background shows the drawing colour of the selected code.
   */
  private JButton _colorButton = new JButton("   ");

  /**
   * Creates the panel and shows the current settings.
   * 
   * @param appLogic - the application
   */
  public SettingsPanel(final AppController appLogic) {
    super(new FlowLayout(FlowLayout.LEFT, 10, 10));
    _appLogic = appLogic;

    JPanel appPanel = new JPanel(new GridLayout(0, 2, 4, 4));
    appPanel.setBorder(BorderFactory.createTitledBorder(PTMessages.getString("Settings")));
    addRow(appPanel, PTMessages.getString("Name"), _nameField);
    addRow(appPanel, PTMessages.getString("Email"), _emailField);
    addRow(appPanel, PTMessages.getString("Tel"), _telField);
    addRow(appPanel, PTMessages.getString("AdminPsw"), _pswField);
    addRow(appPanel, PTMessages.getString("AskDelDrawing"), _askDelBox);
    addRow(appPanel, PTMessages.getString("DocsAsPdf"), _pdfBox);
    addRow(appPanel, PTMessages.getString("ShowDbData"), _dbDataBox);
    add(appPanel);

    String overlap = PTMessages.getString("Overlap") + " - ";
    String gap = PTMessages.getString("Gap") + " - ";
    addRow(_carpentryPanel, PTMessages.getString("MaxPastedBarLen"), _maxBarField);
    addRow(_carpentryPanel, PTMessages.getString("GlassCorrect"), _glassCorrField);
    addRow(_carpentryPanel, overlap + PTMessages.getString("Wnd"), _wndOverlapField);
    addRow(_carpentryPanel, gap + PTMessages.getString("Wnd"), _wndGapField);
    addRow(_carpentryPanel, overlap + PTMessages.getString("Door"), _doorOverlapField);
    addRow(_carpentryPanel, gap + PTMessages.getString("Door"), _doorGapField);
    addRow(_carpentryPanel, overlap + PTMessages.getString("Sliding"), _slidingOverlapField);
    addRow(_carpentryPanel, PTMessages.getString("MetalMaterial"), _metalBox);
    String[] glassKeys = {"Glass1", "Glass2", "Glass3", "Panel", "Paneling"};
    for (int i = 0; i < _glassButtons.length; i++) {
      _glassButtons[i] = new JButton("   ");
      // One listener handles the five glass buttons, the colour box and the colour button;
      // actionPerformed tells them apart by the event source.
      _glassButtons[i].addActionListener(this);
      addRow(_carpentryPanel, PTMessages.getString(glassKeys[i]), _glassButtons[i]);
    }
    // The colour box and its button form a pair with no label.
    _carpentryPanel.add(_colorBox);
    _carpentryPanel.add(_colorButton);
    _colorBox.setToolTipText(PTMessages.getString("ColorTip"));
    _colorBox.addActionListener(this);
    _colorButton.addActionListener(this);
    add(_carpentryPanel);

    // Runs last so that every widget exists. The colour box stays empty until setDatabase is
    // called.
    showSettings();
  }

  /**
   * Writes the shown values back into the settings.
   */
  public void applySettings() {
    // Writes into the live settings objects only; nothing reaches disk until _appLogic.save runs,
    // as changeConfig does.
    PTSettings s = _appLogic.ptSettings;
    s._producer._assignee = _nameField.getText();
    s._producer._email = _emailField.getText();
    s._producer._telephone = _telField.getText();
    s._adminPsw = new String(_pswField.getPassword());
    s._askDelDrawing = _askDelBox.isSelected();
    s._showDocsAsPDF = _pdfBox.isSelected();
    s._showDBDataPanel = _dbDataBox.isSelected();

    CarpentrySettings c = _appLogic.carpentrySettings;
    c._maxPastedBarLen = _maxBarField.getIntValue();
    c._glassCorrection = _glassCorrField.getIntValue();
    c._metalMaterial = _metalBox.isSelected();
    c._wndOverlap = _wndOverlapField.getIntValue();
    c._doorOverlap = _doorOverlapField.getIntValue();
    c._slidingOverlap = _slidingOverlapField.getIntValue();
    c._wndGap = _wndGapField.getIntValue();
    c._doorGap = _doorGapField.getIntValue();
    // Glass and panel colours chosen in the chooser reach the palette only here, read back from
    // the button backgrounds.
    ColorPalette p = c._colorPalette;
    p._glass1Color = _glassButtons[0].getBackground();
    p._glass2Color = _glassButtons[1].getBackground();
    p._glass3Color = _glassButtons[2].getBackground();
    p._panelColor = _glassButtons[3].getBackground();
    p._panelingColor = _glassButtons[4].getBackground();
  }

  /**
   * Gives the panel the configuration's material colours.
   * 
   * @param db - the configuration's database
   */
  public void setDatabase(final DbSession2 db) {
    _db = db;
    // The database is reloaded before its colours are read.
    db.loadDatabase();
    _colorBox.removeAllItems();
    // Each colour's toString becomes the code used as the key for its drawing colour.
    for (Object color : db.getColors()) {
      _colorBox.addItem(color.toString());
    }
  }

  /**
   * Keeps the current settings and shows those of another configuration.
   * 
   * @param config - the configuration
   */
  public void changeConfig(final String config) {
    // The order matters. Applying and saving first keeps the edits of the configuration being
    // left. Only then does the configuration name change, so load works on the new configuration,
    // and showSettings displays what load left in _appLogic.
    applySettings();
    _appLogic.save();
    _appLogic._settings._config = config;
    _appLogic.load();
    showSettings();
    // Refills the colour codes for the new configuration; this requires an earlier setDatabase
    // call.
    setDatabase(_db);
  }

  /**
   * Picks a drawing colour for the pressed colour button; shows the drawing
   * colour of the selected material colour.
   * 
   * @param e - the event
   */
  public void actionPerformed(final ActionEvent e) {
    // The palette is fetched on every event, so after a configuration change the new
    // configuration's palette is edited.
    ColorPalette p = _appLogic.carpentrySettings._colorPalette;
    String code = (String) _colorBox.getSelectedItem();
    if (e.getSource() == _colorBox) {
      // An unmapped code shows light grey, because that is getDrawingColor's fallback.
      _colorButton.setBackground(p.getDrawingColor(code));
      return;
    }
    // Any source other than the box must be one of the registered buttons.
    JButton button = (JButton) e.getSource();
    Color c = JColorChooser.showDialog(this, PTMessages.getString("Color"), button.getBackground());
    // The chooser returns null when cancelled, and then nothing changes.
    if (c != null) {
      button.setBackground(c);
      // Only the colour button writes to the palette at once. For example, choosing red while code
      // "A" is selected stores "A" mapped to red, and reselecting "A" later shows red. When the
      // box is empty the code is null, so only the button's background changes.
      if (button == _colorButton && code != null) {
        p._colors.put(code, c);
      }
    }
  }

  private void showSettings() {
    PTSettings s = _appLogic.ptSettings;
    _nameField.setText(s._producer._assignee);
    _emailField.setText(s._producer._email);
    _telField.setText(s._producer._telephone);
    _pswField.setText(s._adminPsw);
    _askDelBox.setSelected(s._askDelDrawing);
    _pdfBox.setSelected(s._showDocsAsPDF);
    _dbDataBox.setSelected(s._showDBDataPanel);

    CarpentrySettings c = _appLogic.carpentrySettings;
    // The border title shows which configuration the carpentry fields belong to.
    _carpentryPanel.setBorder(BorderFactory.createTitledBorder(_appLogic._settings._config));
    _maxBarField.setText("" + c._maxPastedBarLen);
    _glassCorrField.setText("" + c._glassCorrection);
    _metalBox.setSelected(c._metalMaterial);
    _wndOverlapField.setText("" + c._wndOverlap);
    _doorOverlapField.setText("" + c._doorOverlap);
    _slidingOverlapField.setText("" + c._slidingOverlap);
    _wndGapField.setText("" + c._wndGap);
    _doorGapField.setText("" + c._doorGap);
    ColorPalette p = c._colorPalette;
    // Listed in the same order as the buttons.
    Color[] glassColors = {p._glass1Color, p._glass2Color, p._glass3Color, p._panelColor, p._panelingColor};
    for (int i = 0; i < _glassButtons.length; i++) {
      _glassButtons[i].setBackground(glassColors[i]);
    }
  }

  /**
   * Adds two cells, the label and then the field: one pair per row in the two-column panel, two
   * pairs per row in the four-column panel.
   */
  private static void addRow(final JPanel panel, final String label, final JComponent field) {
    panel.add(new JLabel(label));
    panel.add(field);
  }
}
