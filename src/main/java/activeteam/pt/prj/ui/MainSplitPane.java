package activeteam.pt.prj.ui;

import activeteam.core.IConfigObserver;
import activeteam.pt.prj.controller.PrjController;
import activeteam.pt.prj.ui.carpentry.ElemTreePanel;

import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * 
 * Contains the main layout of the application
 */
public final class MainSplitPane extends JSplitPane implements IConfigObserver
{
        
    // -------------------------------------------------------------------------
    //  Public:
    // (Constructors)
    public MainSplitPane()
    {
        // With no constraints, the first component added goes to the left and the second to the
        // right.
        super(JSplitPane.HORIZONTAL_SPLIT);
       
        // init nodes and add to top panel
        this.add(this.tree);
        // The tree comes from its field initializer, which runs after super(...) and before this
        // body, so it is ready here.
        this.add(this.tree.propertiesPanel);

        // set divider location and size
        this.setDividerLocation((int)this.tree.getMinimumSize().getWidth());
        // The divider starts at the tree's minimum width, so the tree opens as narrow as it
        // allows.
        this.setDividerSize(2);
        
        // create toolbar
        this.toolBar = new ExportDialog(this.tree);
    }
    
    // (Acessors)
    public final void setProject(PrjController controller)
    {
        // The tree and export toolbar are loaded before the window title is taken from the
        // project.
        this.project = controller;
        this.tree.loadProject(this.project);
        
        // load project settings in Export Dialog
        this.toolBar.setProject(this.project);
        
        // update window title
        this.project.settings._mainFrame.setTitle(this.project.carpentryPrj.getTitle());
    }
    
    // -------------------------------------------------------------------------
    //  Public:
    // (IConfigObserver)
    public final void changeConfig(String config)
    {   
        // project must already be set, or this throws NullPointerException; the new config is
        // applied first, then tree, toolbar and title reload through setProject.
        this.project.carpentryPrj.setConfig(config, false);
        this.setProject(this.project);
    }
    
    // (Accessors)
    public final JToolBar getToolBar()
    {
        return this.toolBar;
    }
    
    // -------------------------------------------------------------------------
    //  Private fields
    
    // ==> private assets
    private PrjController project = null;
    
    // child components
    private ElemTreePanel tree = new ElemTreePanel();
    /**
     * Created in the constructor; getToolBar hands it out as a JToolBar.
     */
    private ExportDialog toolBar = null;
}
