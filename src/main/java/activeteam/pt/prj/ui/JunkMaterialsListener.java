/*
 * Keeps the project's junk materials in step with a check box: a checked box runs
 * ExportDialog.selectJunkMaterials, an unchecked one empties the carpentry project's junk list.
 */
package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class JunkMaterialsListener
  implements ActionListener
{
  private ExportDialog owner;
  private final JCheckBox junkCheckBox;
  
  JunkMaterialsListener(ExportDialog dialog, JCheckBox checkBox)
  {
    this.owner = dialog;
    this.junkCheckBox = checkBox;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    if (this.junkCheckBox.isSelected()) {
      ExportDialog.selectJunkMaterials(owner);
    } else {
      // Unchecking drops every entry at once, so checking again rebuilds the list through
      // selectJunkMaterials.
      owner.project.carpentryPrj._junkMaterials.clear();
    }
  }
}
