/*
 * Panel for adding profile templates to a carpentry element, with three parts side by side: a list
 * of the element's profile templates on the left, an arrow button in the middle, and a
 * DataListPanel on the right that is filled from the element's linked profile pieces. The arrow
 * button gets an AddProfileListener that is given both this panel and the element. The profiles
 * field refers to the element's own list, so this panel and the element share it.
 * createProfilePiece is a static helper that asks the user for a length and builds a new piece
 * from a template and that length.
 */
package activeteam.pt.prj.ui;

import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.MaterialsPiece;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.ui.UIToolkit;
import activeteam.ui.controls.DataListPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public final class ProfilesPanel extends JPanel
{
  LinkedList profiles = null;
  JList profileList = null;
  private JButton addButton = null;
  DataListPanel profilePanel = null;
  
  public ProfilesPanel(CarpentryPrjElem element)
  {
    super(new BorderLayout());
    this.addButton = new JButton(IconFactory.getRightIcon());
    // Only the reference is assigned, so any change made through profiles also changes the
    // element's list.
    this.profiles = element._linkProfileTmplPieces;
    
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PTMessages.getString("AdditionalProfiles")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    
    this.profileList = new JList(element._tmplLogic.getProfileTmpls());
    
    this.profileList.setVisibleRowCount(15);
    // With no templates there is nothing to add, so the arrow button is disabled instead of row 0
    // being selected.
    if (this.profileList.getModel().getSize() != 0) {
      this.profileList.setSelectedIndex(0);
    } else {
      this.addButton.setEnabled(false);
    }
    add(new JScrollPane(this.profileList), "West");
    
    this.addButton.setToolTipText(PTMessages.getString("AddMaterialToList"));
    this.addButton.setRolloverEnabled(true);
    this.addButton.setPreferredSize(new Dimension(26, 22));
    this.addButton.addActionListener(new AddProfileListener(this, element));
    
    JPanel buttonPanel = new JPanel(new BorderLayout());
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(70, 2, 35, 2));
    buttonPanel.add(this.addButton, "Center");
    add(buttonPanel, "Center");
    
    this.profilePanel = new DataListPanel(null, ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    this.profilePanel.fillList(this.profiles);
    // Row 0 is selected only when the list has entries, because an empty list has no row 0.
    if (this.profiles.size() != 0) {
      this.profilePanel.setSelectedIndex(0);
    }
    this.profilePanel.setVisibleRowCount(14);
    this.profilePanel.setPreferredSize(new Dimension(230, 200));
    
    JPanel listPanel = new JPanel(new BorderLayout());
    listPanel.add(new JLabel(PTMessages.getString("Profiles")), "North");
    listPanel.add(this.profilePanel, "Center");
    add(listPanel, "East");
  }
  
  // asks the user for the length of a new profile piece built from the given template
  static MaterialsPiece createProfilePiece(ProfilesPanel panel, StructureTmpl tmpl, int length)
  {
    // The given length is shown as the starting text, so a length of 1200 appears as "1200".
    String text = UIToolkit.getTxtFromDlg(JOptionPane.INFORMATION_MESSAGE, PTMessages.getString("AddProfile"), PTMessages.getString("Length_mm") + ": ", "" + length);
    // A cancelled dialog returns null and an empty entry gives an empty string, and in both cases
    // no piece is created.
    if (text != null && text.length() != 0) {
      MaterialsPiece piece = new MaterialsPiece(tmpl._name, tmpl._tmplType);
      piece._name = tmpl.getName();
      piece._length = Integer.parseInt(text);
      return piece;
    }
    return null;
  }
}
