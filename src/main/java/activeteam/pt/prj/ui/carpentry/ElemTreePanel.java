package activeteam.pt.prj.ui.carpentry;

import activeteam.core.TreeData;
import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;
import activeteam.pt.prj.controller.PrjController;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.settings.app.AppController;
import activeteam.ui.dynamicTree.ATDynamicTreePanel;

import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * JTree panel with holds a list of elements for carpentry project.
 */
public final class ElemTreePanel extends ATDynamicTreePanel
{
    /** Constructors *******************************************************************************************************************/
    public ElemTreePanel()
    {

        // create the properties panel
        this.propertiesPanel = new ElemPropertiesPanel();
    }

    /** Public methods *****************************************************************************************************************/
    /** Load the data of the current project into the tree */
    public final void loadProject(PrjController controller)
    {
        // notifyNewSelData, getNewData and removeSelData read these fields, so loadProject must
        // run before any tree interaction.
        this.settings = controller.settings;
        this.project = controller;

        // init tree
        this.initialize(this.project.carpentryPrj._prjElemList);

        // select last drawing on tree
        if (this.project.carpentryPrj._prjElemList != null && this.project.carpentryPrj._prjElemList.size() > 0)
            this.selectData((TreeData) this.project.carpentryPrj._prjElemList.getLast());
    }

    /** Propagate the update of selection in the tree to the main window */
    protected final void notifyNewSelData(LinkedList selectedData)
    {
        // update the properties
        if (selectedData == null)
            this.propertiesPanel.setSelection(null, null, this.settings.ptSettings);
        else
            this.propertiesPanel.setSelection(this.project.carpentryPrj, selectedData, this.settings.ptSettings);
    }

    /** Ask the main window to return a new Carpentry element (to be inserted in the tree) */
    protected final TreeData getNewData(String group, String subgroup)
    {
        // fields
        TreeData newElem = null;

        // create a new carpentry element
        newElem = new CarpentryPrjElem(this.project.carpentryPrj._tmplLogic, this.project.carpentryPrj._centralizerLogic);

        // set new group
        if (group != null)
            ((CarpentryPrjElem) newElem)._group = group;

        // set new subgroup
        if (subgroup != null)
            ((CarpentryPrjElem) newElem)._subgroup = subgroup;

        // inits names
        ((CarpentryPrjElem) newElem)._name = PTMessages.getString("Drawing") + (this.project.carpentryPrj._prjElemList.size() + 1);

        // create all elements in one list
        ElemEditor panels[] = { new DrawingPanel(true, this.propertiesPanel.drawingView), new ElemDimensionPanel(this.settings.carpentrySettings
                .getMaxPastedBarLen()), new ElemOptionsPanel() };

        // edition of the given tab
        int tabNumber = 0;

        // add each one in the optionpane
        while (tabNumber < 3 && newElem != null)
        {
            // init panels
            panels[tabNumber].loadElement(this.project.carpentryPrj, (CarpentryPrjElem) newElem);

            // objects in the where to save the optionPane
            JDialog dialog = null;

            // array of objects to show in the optionPane
            Object[] panelsList =
            {
                panels[tabNumber]
            };

            // create the option pane
            JOptionPane optionPane = new JOptionPane(panelsList, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, IconFactory
                    .getLogoIcon());

            // obtain the dialog of the optionPane
            dialog = optionPane.createDialog(this.settings._mainFrame, PTMessages.getString("NewElem"));

            // this should close the dialog when the user clicks on X or HIDE_ON_CLOSE
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

            // loop while the user clicks on an optionPane button which isn't cancel or the user closes the dialog or the values are incorrect
            boolean omit = false;
            // Each panel gets its own OK/Cancel dialog in turn: drawing, dimensions, then options.
            // The same dialog is shown again until apply() accepts the input.
            while (!omit)
            {
                // make visible the optionDialog
                dialog.setVisible(true);

                // read the option chosen by the user
                Integer o = (Integer) optionPane.getValue();

                // user clicks on X or HIDE_ON_CLOSE
                if (o == null)
                {
                    // Closing the window leaves the value null; the element is dropped, and the
                    // outer loop stops because newElem is null.
                    omit = true;
                    newElem = null;
                    break;
                }
                // user doesn't click on ok -> omit this operation and set it to null
                else if (o.intValue() != JOptionPane.OK_OPTION)
                {
                    // Cancel also drops the whole element, including values already applied by
                    // earlier panels, and skips the remaining panels.
                    omit = true;
                    newElem = null;
                    break;
                }
                // user clicks in ok
                else if (o.intValue() == JOptionPane.OK_OPTION)
                {
                    // check drawing settings
                    if (panels[tabNumber].apply())
                    {
                        // Only an accepted apply moves on to the next panel; a rejected one shows
                        // the same dialog again.
                        omit = true; // exit, confirm the changes
                        break;
                    }
                }
            }
            // Disposed only after the loop, because the same dialog instance is reshown on
            // rejected input.
            dialog.dispose();

            // increase tab number
            tabNumber++;
        }

        // return
        return newElem;
    }

    /** Show a modal dialog to edit the settings of the element */
    protected final void showDataProps(TreeData data)
    {
        // discard others
        if (!(data instanceof CarpentryPrjElem))
            return;

        // create drawing dialog and set the new values
        CarpentryPrjElem elem = (CarpentryPrjElem) data;

        // check
        if (elem == null)
            return;

        // create the carpentry settings panel
        DrawingPanel drawingPanel = new DrawingPanel(false, this.propertiesPanel.drawingView);
        // An existing element gets only the drawing panel, unlike the three panels offered for a
        // new one.
        drawingPanel.loadElement(this.project.carpentryPrj, elem);

        // objects in the where to save the optionPane
        JDialog modalDialog = null;

        // array of objects to show in the optionPane
        Object[] panels =
        {
            drawingPanel
        };

        // create the option panel
        JOptionPane optionPane = new JOptionPane(panels, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, IconFactory
                .getLogoIcon());

        // obtain the dialog of the optionPane
        modalDialog = optionPane.createDialog(this.settings._mainFrame, PTMessages.getString("ElemSettings"));

        // this should close the dialog when the user clicks on X or HIDE_ON_CLOSE
        modalDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // loop while the user clicks on an optionPane button which isn't cancel or the user closes the dialog or the values are incorrect
        boolean omit = false;
        // Set only when apply() succeeds, so the base class is told about the data only after a
        // confirmed change.
        boolean applied = false;
        // The dialog reopens while OK is pressed with values apply() rejects; cancel or closing
        // ends the loop without applying.
        while (!omit)
        {
            // make visible the optionDialog
            modalDialog.setVisible(true);

            // read the option chosen by the user
            Integer o = (Integer) optionPane.getValue();
            // user clicks in apply -> ask to apply
            if (o != null && o.intValue() == JOptionPane.OK_OPTION)
            {
                // apply the settings of the element
                if (drawingPanel.apply())
                {
                    omit = true; // exit, confirm the changes
                    applied = true;
                }
            }
            else
                omit = true;
        }
        // Disposed after the loop, since the same dialog instance may be shown several times.
        modalDialog.dispose();

        // update properties if the user changed some settings of it
        if (applied)
            super.showDataProps(data);
    }

    /** Ask the user to confirm the removal of the selected elements */
    protected final void removeSelData()
    {
        // fields
        int rc = JOptionPane.YES_OPTION;

        // check if we have to ask the user if he wants to remove the drawing
        if (this.settings.ptSettings._askDelDrawing)
            rc = JOptionPane.showConfirmDialog(this.settings._mainFrame, PTMessages.getString("ConfirmDel"), PTMessages.getString("Attention"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        // if he doesn't want to remove them finish
        if (rc == JOptionPane.YES_OPTION)
            super.removeSelData();
    }

    // -------------------------------------------------------------------------
    //  Public fields ======================================================================================================================
    public ElemPropertiesPanel propertiesPanel = null;

    /** Private fields *****************************************************************************************************************/
    private AppController      settings        = null;
    /**
     * Both stay null until loadProject sets them.
     */
    private PrjController      project         = null;
}
