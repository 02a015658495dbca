package activeteam.pt.drawing.carpentry;

import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.core.GlassType;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The UI panel to specify the glass and bead of a polygon.
 * It is displayed when a polygon is selected.
 */
public class GlassBeadPanel extends JPanel implements ActionListener
{
  protected CarpentryPolygon polygon = null;

  /**
   * True while the combos are refilled from code. Refilling fires action events, which would
   * otherwise re-enter actionPerformed with half-filled combos.
   */
  protected boolean refreshing = false;

  private JComboBox _glassCombo = new JComboBox();
  private JComboBox _beadCombo = new JComboBox();


  /**
   * ctor with option to init layout,
   * which is delegated to subclasses. 
   */
  public GlassBeadPanel(boolean initLayout)
  {
    super(new BorderLayout());
    this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    this.setBackground(Color.WHITE);

    // Passing false leaves the panel empty so a subclass can lay it out itself. addCombos is
    // final, so the combo listeners are wired the same way in every layout.
    if (initLayout)
    {
      initLayout();
    }
  } // constructor


  /**
   * Loads the card representing the given polygon.
   */
  public void loadPolygon(CarpentryPolygon polygon)
  {
    // Must run before the user touches a combo, since actionPerformed dereferences polygon without
    // a null check.
    this.polygon = polygon;

    // disable the action listeners/click events while elements are added to the combo box
    refreshing = true;

    MaterialComboBoxes.fillGlassCombo(_glassCombo, polygon._prjElem._tmplLogic, GlassType.Any,
        polygon._prjElem._glassRange, polygon._prjElem._color, polygon._data._glassTmpl);

    // a combo for beads can be defined, now that we know all data of the frame
    MaterialComboBoxes.fillBeadCombo(_beadCombo, polygon._prjElem,
        polygon._data._beadTmpl, polygon._data._glassTmpl, polygon._data._frameTmpl);

    // enable the action listeners again
    refreshing = false;
  } // loadPolygon()


  @Override
  /**
   * Executes the changes on an action performed.
   */
  public void actionPerformed(ActionEvent evt)
  { // some action occurred during a refresh - ignore
    if (refreshing)
    {
      return;
    }

    // changing the glass, needs to recompute the combo box?
    GlassTmpl newGlass = (GlassTmpl) _glassCombo.getSelectedItem();

    // Identity comparison of templates. Bead choices depend on the glass, so a new glass refills
    // the bead combo before the bead is read below.
    if (newGlass != polygon._data._glassTmpl)
    {
      // refresh (prevent that the change triggers this method again)
      refreshing = true;
      MaterialComboBoxes.fillBeadCombo(_beadCombo, polygon._prjElem, polygon._data._beadTmpl, newGlass, polygon._data._frameTmpl);
      refreshing = false;
    }

    // Read after any refill, so the bead always comes from the list that matches newGlass. The
    // panel reloads only when setTemplates reports a change.
    BeadTmpl newBead = (BeadTmpl) _beadCombo.getSelectedItem();

    // update the polygon
    if (polygon.setTemplates(newGlass, newBead))
    {
      // refresh the panel
      polygon._prjElem._uiPanel.reloadAt(true, null);
    }
  } // actionPerformed()


  /**
   * Creates the layout.
   */
  protected void initLayout()
  {
    final JPanel materialPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    materialPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PTMessages.getString("FixedWndData")),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    materialPanel.setBackground(Color.WHITE);
    addCombos(materialPanel);
    add(materialPanel, BorderLayout.NORTH);
  } // initLayout()


  /**
   * Creates and adds the glass and bead combo boxes
   * to the given representation panel.
   * @param materialPanel - panel on which glass and bead combo boxes have to be placed
   */
  protected final void addCombos(JPanel materialPanel)
  {
    _glassCombo.setMaximumRowCount(8);
    _glassCombo.addActionListener(this);
    materialPanel.add(_glassCombo);

    _beadCombo.setMaximumRowCount(8);
    _beadCombo.addActionListener(this);
    materialPanel.add(_beadCombo);
  } // addCombos()
} // class GlassBeadPanel
