package activeteam.pt.prj.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Listener to (un)show the drawings from the menu
 */
final class ShowDrawingsListener
      implements ActionListener
{
    /** Private fields *****************************************************************************************************************/
    private final JCheckBox drawingsCheckBox;
    private ExportDialog    owner;

    /**
     * Constructor
     */
    ShowDrawingsListener(ExportDialog dialog, JCheckBox checkBox)
    {
        // Only the shared _showDrawings setting changes on a click; this listener redraws nothing
        // itself.
        this.owner = dialog;
        this.drawingsCheckBox = checkBox;
    }

    /** Action listener of the button */
    public final void actionPerformed(ActionEvent e)
    {
        // set the flag to the new value
        this.owner.controller.ptSettings._showDrawings = this.drawingsCheckBox.isSelected();
    }
}
