package activeteam.pt.prj.ui;

import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.MaterialsPiece;
import activeteam.pt.tmpl.core.StructureTmpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds a piece of the profile selected in a profiles panel to its element's additional profiles.
 */
public class AddProfileListener implements ActionListener {
  private ProfilesPanel _panel;
  private CarpentryPrjElem _element;

  /**
   * Creates the listener.
   *
   * @param panel - the profiles panel
   * @param element - the element whose profiles the panel shows
   */
  public AddProfileListener(ProfilesPanel panel, CarpentryPrjElem element) {
    _panel = panel;
    _element = element;
  }

  /**
   * Asks the length of the piece and adds it to the list.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    MaterialsPiece piece = ProfilesPanel.createProfilePiece(_panel, (StructureTmpl) _panel.profileList.getSelectedValue(), 1000);
    if (piece != null) {
      _element._linkProfileTmplPieces.add(piece);
      _panel.profilePanel.fillList(_element._linkProfileTmplPieces);
      _panel.profilePanel.setSelectedIndex(_element._linkProfileTmplPieces.size() - 1);
    }
  }
}
