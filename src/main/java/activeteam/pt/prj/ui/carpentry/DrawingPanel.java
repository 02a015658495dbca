/*
 * Swing panel that edits a project element's subgroup, name, piece count, color, profile, fittings
 * and glass ranges, and frame type. loadElement stores the project and element, refills the four
 * combo boxes from the element's `_centralizerLogic`, and copies the element's values into the
 * widgets. apply validates the input, applies the materials to the element, rolls them back on
 * failure, then writes the remaining fields and notifies the controller. loadElement must run
 * before apply, because apply reads the project and element it stores.
 */
package activeteam.pt.prj.ui.carpentry;

import activeteam.core.TreeData;
import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.core.MaterialType;
import activeteam.pt.core.RootFrameType;
import activeteam.pt.prj.core.ApplyStatus;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.ElemChangeListener;
import activeteam.ui.PosIntegerTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Panel editing the drawing properties of a project element.
 */
public final class DrawingPanel extends JPanel implements ElemEditor {
  /**
   * Both stay null until loadElement runs; apply dereferences them without checking.
   */
  private CarpentryPrj project = null;
  private CarpentryPrjElem element = null;

  /**
   * Receives elementChanged only after apply has passed every check and written the element.
   */
  private ElemChangeListener controller = null;

  /** Subgroup selection box. */
  JCheckBox subgroupCheck = null;
  /** Subgroup field. */
  JTextField subgroupField = new JTextField("", 10);
  /** Name field. */
  private JTextField nameField = new JTextField("", 10);
  /** Pieces count field. */
  private PosIntegerTextField piecesField = new PosIntegerTextField("0", 4, 3);
  /** Color box. */
  private JComboBox colorBox = new JComboBox();
  /** Profile range box. */
  private JComboBox profileRangeBox = new JComboBox();
  /** Frame type buttons. */
  private JRadioButton normalRadio = new JRadioButton();
  private JRadioButton slidingRadio = new JRadioButton();
  private JRadioButton slidingX2Radio = new JRadioButton();
  /** Fittings range box. */
  private JComboBox fittingRangeBox = new JComboBox();
  /** Glass range box. */
  private JComboBox glassRangeBox = new JComboBox();
  /** Message label. */
  private JLabel messageLabel = new JLabel(" ");

  /**
   * Create drawing panel.
   * 
   * @param useActiveFrame - whether the frame type can be chosen
   * @param c - controller
   */
  public DrawingPanel(final boolean useActiveFrame, ElemChangeListener c) {
    // North holds the subgroup/name/pieces grid, center the frame type radios, and south the
    // material boxes above the message label.
    super(new BorderLayout());

    controller = c;
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PTMessages.getString("Drawing")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    // Three rows of label cell and field cell; each widget sits in a left-aligned FlowLayout
    // panel, so it keeps its preferred size instead of stretching to fill the grid cell.
    JPanel innerPanel = new JPanel(new GridLayout(3, 2, 5, 5));
    JPanel p;
    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    subgroupCheck = new JCheckBox(PTMessages.getString("Subgroup"));
    subgroupCheck.addActionListener(new SubgroupListener(this, innerPanel));
    p.add(subgroupCheck);
    innerPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(subgroupField);
    innerPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(new JLabel(PTMessages.getString("Name")));
    innerPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(nameField);
    innerPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(new JLabel(PTMessages.getString("Pieces")));
    innerPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(piecesField);
    innerPanel.add(p);

    add(innerPanel, "North");

    normalRadio = new JRadioButton(PTMessages.getString("Normal"));
    slidingRadio = new JRadioButton(PTMessages.getString("Sliding"));
    slidingX2Radio = new JRadioButton(PTMessages.getString("SlidingX2"));

    // The group makes the three radios mutually exclusive, so selecting one in loadElement clears
    // the others.
    ButtonGroup btnGroup = new ButtonGroup();
    btnGroup.add(normalRadio);
    btnGroup.add(slidingRadio);
    btnGroup.add(slidingX2Radio);

    // When disabled, the radios still show the loaded type and selectedFrameType still reads them,
    // so apply passes the element's current frame type back unchanged.
    normalRadio.setEnabled(useActiveFrame);
    slidingRadio.setEnabled(useActiveFrame);
    slidingX2Radio.setEnabled(useActiveFrame);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(new JLabel(PTMessages.getString("Frame") + ": "));
    p.add(normalRadio);
    p.add(slidingRadio);
    p.add(slidingX2Radio);

    add(p, "Center");

    // Four rows pairing a label with the color, profile range, fittings range and glass range
    // boxes.
    JPanel topPanel = new JPanel(new GridLayout(4, 2, 5, 5));
    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(new JLabel(PTMessages.getString("Color")));
    topPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(colorBox);
    topPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(new JLabel(PTMessages.getString("ProfileRange")));
    topPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(profileRangeBox);
    topPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(new JLabel(PTMessages.getString("FittingsRange")));
    topPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(fittingRangeBox);
    topPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(new JLabel(PTMessages.getString("GlassRange")));
    topPanel.add(p);

    p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(glassRangeBox);
    topPanel.add(p);

    // apply writes its validation errors here; the text starts as a single space rather than
    // empty.
    messageLabel.setForeground(Color.RED);

    JPanel borderPanel = new JPanel(new BorderLayout());
    borderPanel.add(topPanel, "North");
    borderPanel.add(messageLabel, "South");
    add(borderPanel, "South");
  }

  /*
   * (non-Javadoc)
   * @see
   * activeteam.pt.prj.ui.carpentry.ElemEditor#loadElement(activeteam.pt.prj
   * .core.CarpentryPrj, activeteam.pt.prj.core.CarpentryPrjElem)
   */
  @Override
  public void loadElement(final CarpentryPrj project, final CarpentryPrjElem elem) {
    this.project = project;
    element = elem;

    // The boxes are refilled on every load, before the setSelectedItem calls below, so each
    // selection is made against the element's current lists.
    MaterialComboBoxes.fillComboBox(profileRangeBox, elem._centralizerLogic.getMaterials(MaterialType.Profile));
    MaterialComboBoxes.fillComboBox(colorBox, elem._centralizerLogic.getColors());
    MaterialComboBoxes.fillComboBox(fittingRangeBox, elem._centralizerLogic.getMaterials(MaterialType.Fittings));
    MaterialComboBoxes.fillComboBox(glassRangeBox, elem._centralizerLogic.getMaterials(MaterialType.Glass));

    // Checkbox state and field visibility both follow whether the subgroup is empty; for example
    // "" gives an unchecked box and a hidden field.
    subgroupCheck.setSelected(!element._subgroup.isEmpty());
    subgroupField.setVisible(!element._subgroup.isEmpty());
    subgroupField.setText(element._subgroup);
    nameField.setText(element._name);
    piecesField.setText(element._piecesCount + "");
    colorBox.setSelectedItem(element._color);
    profileRangeBox.setSelectedItem(element._profileRange);
    // Only these three types select a radio; a value matching no case leaves the previous
    // selection in place.
    switch (elem.getRootFrameType()) {
    case Normal:
      normalRadio.setSelected(true);
      break;
    case Sliding:
      slidingRadio.setSelected(true);
      break;
    case SlidingX2:
      slidingX2Radio.setSelected(true);
      break;
    }

    fittingRangeBox.setSelectedItem(element._fittingRange);
    glassRangeBox.setSelectedItem(element._glassRange);
  }

  /**
   * Writes the entered values back to the element.
   * 
   * @return whether apply was success
   */
  @Override
  public boolean apply() {
    // The current material values and frame type are saved so that a rejected applyMaterials call
    // can be undone below.
    String oldColor = element._color;
    String oldProfileRange = element._profileRange;
    String oldFittingRange = element._fittingRange;
    String oldGlassRange = element._glassRange;
    RootFrameType oldFrameType = element.getRootFrameType();

    // With the box unchecked the subgroup becomes "", even if the field still holds text.
    String subgroup = subgroupCheck.isSelected() ? subgroupField.getText() : "";
    String name = nameField.getText();

    // Only a zero-length name is rejected here; a name of spaces passes.
    if (name.length() == 0) {
      messageLabel.setText(PTMessages.getString("VoidNameErr"));
      nameField.requestFocus();
      return false;
    }
    // the element's full name must be unique within the project
    String fullName = new TreeData(element._group, subgroup, name).getFullName();
    // Every project entry is compared by full name; the element itself is skipped by identity, so
    // applying again with an unchanged name still counts as unique. The cast assumes the list
    // holds TreeData.
    boolean unique = true;
    Iterator iterator = project._prjElemList.iterator();
    while (iterator.hasNext()) {
      TreeData data = (TreeData) iterator.next();
      if (data != element && data.getFullName().equals(fullName)) {
        unique = false;
        break;
      }
    }
    if (!unique) {
      messageLabel.setText(PTMessages.getString("NameExistsErr"));
      nameField.requestFocus();
      nameField.selectAll();
      return false;
    }
    // Zero or negative counts are rejected; the field starts at "0", so a positive count must be
    // entered.
    int pieces = piecesField.getIntValue();
    if (pieces <= 0) {
      messageLabel.setText(PTMessages.getString("NrPiecesErr"));
      piecesField.requestFocus();
      piecesField.selectAll();
      return false;
    }

    // The materials are applied to the element before the status is known. The earlier checks
    // return without touching the element, but this call changes it immediately, which is why the
    // snapshot exists.
    ApplyStatus status = element.applyMaterials((String) colorBox.getSelectedItem(), (String) profileRangeBox.getSelectedItem(),
        (String) fittingRangeBox.getSelectedItem(), (String) glassRangeBox.getSelectedItem(), selectedFrameType());
    // Each failure shows its message and focuses the box the user should change; NoBead also
    // points at the glass box.
    switch (status) {
    case Success:
      break;
    case NoFrameProfile:
      messageLabel.setText(PTMessages.getString("NoFrameTmpl"));
      profileRangeBox.requestFocus();
      break;
    case NoGlass:
      messageLabel.setText(PTMessages.getString("NoGlassTmpl"));
      glassRangeBox.requestFocus();
      break;
    case NoBead:
      messageLabel.setText(PTMessages.getString("NoBeadTmpl"));
      glassRangeBox.requestFocus();
      break;
    }
    // The snapshot is re-applied and the status of that second call is ignored, so the element
    // returns to its previous materials and frame type.
    if (status != ApplyStatus.Success) {
      // restore the original values
      element.applyMaterials(oldColor, oldProfileRange, oldFittingRange, oldGlassRange, oldFrameType);
      return false;
    }

    // Subgroup, name and count are written only after every check has passed, then the controller
    // is notified.
    element._subgroup = subgroup;
    element._name = name;
    element._piecesCount = pieces;
    controller.elementChanged(element);
    return true;
  }

  /**
   * Returns Normal or Sliding when that radio is selected, and SlidingX2 otherwise, including when
   * no radio is selected at all.
   */
  private RootFrameType selectedFrameType() {
    RootFrameType type = RootFrameType.Normal;
    if (normalRadio.isSelected()) {
      type = RootFrameType.Normal;
    } else if (slidingRadio.isSelected()) {
      type = RootFrameType.Sliding;
    } else {
      type = RootFrameType.SlidingX2;
    }
    return type;
  }
}
