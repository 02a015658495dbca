/*
 * Builds the main tabbed window: four content tabs for project, settings, templates and database,
 * plus two disabled tabs whose headers hold toolbars. Each content panel is created the first time
 * its tab is shown. On every selection change, showTab stores the data of the tab being left, then
 * loads the data for the new tab. It also points the toolbar's config observer at the new panel
 * and puts that panel's toolbar into the component-toolbar header. currentTab remembers the tab
 * last prepared so the store step knows what to save, and resetTab passes null to store without
 * preparing anything.
 */
package activeteam.pt.mainApp.ui;

import activeteam.local.PTMessages;
import activeteam.pt.core.IAdminObserver;
import activeteam.pt.db.session.DbSession;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.db.ui.MaterialTablesPanel;
import activeteam.pt.prj.controller.PrjController;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.ui.MainSplitPane;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.settings.ui.SettingsPanel;
import activeteam.pt.tmpl.logic.TemplateLogic;
import activeteam.pt.tmpl.logic.TmplFactoryImpl;
import activeteam.pt.tmpl.core.TmplFactory;
import activeteam.pt.tmpl.ui.TmplPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class MainTabs extends JTabbedPane implements IAdminObserver, ChangeListener
{
	//initializing components
	private AppController appLogic = null;
	
	private DbSession2 dbSession = null;
	
	private PrjController prjController = null;
	private DbSession dbController = null;
	private TemplateLogic tmplController = null;
	
	/**
	 * Null before the first showTab and after resetTab; in that case the store step saves only the
	 * application settings.
	 */
	private Component currentTab = null;
	
	private JPanel prjTab = new JPanel(new BorderLayout());
	private MainSplitPane prjPanel = null;
	private JPanel settingsTab = new JPanel(new BorderLayout());
	private SettingsPanel settingsPanel = null;
	private JPanel tmplTab = new JPanel(new BorderLayout());
	private TmplPanel tmplPanel = null;
	private JPanel dbTab = new JPanel(new BorderLayout());
	private MaterialTablesPanel dbPanel = null;
	
	/**
	 * Header of tab 4. It is emptied on each switch and refilled with the project, template or
	 * database panel's own toolbar; the settings tab adds none.
	 */
	private JPanel prjToolbarPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private JPanel toolBarPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private MainToolBar mainToolBar = null;
	
	
	/**
	 * Constructor
	 * @param initAppLogic	
	 */
	public MainTabs(AppController initAppLogic)
	{
		super();
		
		this.appLogic = initAppLogic;		
		this.dbSession = new DbSession2(this.appLogic);
		
		this.prjController = new PrjController(this.appLogic);
		this.tmplController = new TemplateLogic(this.appLogic);
		this.dbController = new DbSession(this.appLogic, this.dbSession);
		this.mainToolBar = new MainToolBar(this.appLogic);
		this.mainToolBar.setAdminObserver(this);	
		
		// The order fixes the indexes: 0 to 3 are content tabs, of which changeAdminState toggles
		// 1 to 3, and 4 and 5 are the toolbar headers.
		add(this.prjTab, PTMessages.getString("Prj"));
		add(this.settingsTab, PTMessages.getString("Settings"));
		add(this.tmplTab, PTMessages.getString("Tmpls"));
		add(this.dbTab, PTMessages.getString("DB"));
		add(new JPanel(), "Component ToolBar");
		add(new JPanel(), "App ToolBar");
		// The tab header is replaced by the toolbar panel so it shows in the tab strip. Disabling
		// it keeps it from being selected as content.
		setTabComponentAt(4, this.prjToolbarPanel);
		setEnabledAt(4, false);
		this.toolBarPanel.add(this.mainToolBar);
		setTabComponentAt(5, this.toolBarPanel);
		// Selecting the empty toolbar tab happens before the listener is added, so no showTab runs
		// during construction.
		setSelectedIndex(5);
		setEnabledAt(5, false);
		
		
		// Registered last so the adds and selections above cause no save or load.
		addChangeListener(this);
	}
	
	
	/**
	 * Applies the admin state and starts the update check.
	 */
	public final void refresh()
	{ 
		// Admin tabs are enabled only when settings are not password-protected and the program is
		// not an applet.
		changeAdminState(!this.appLogic.ptSettings._pswProtectSettings && !this.appLogic.isApplet());
		this.mainToolBar.checkForUpdates();
	}
	
	/**
	 * Leaves the current tab, storing its data.
	 */
	public final void resetTab()
	{ showTab(null); }
	
	/**
	 * Selects the project tab and enables or disables the admin tabs.
	 */
	public final void changeAdminState(boolean isEnabled)
	{ 
		// Selecting the project tab fires stateChanged and so loads the project, unless it is
		// already selected, in which case Swing fires no change.
		setSelectedComponent(this.prjTab);
		setEnabledAt(1, isEnabled);
		setEnabledAt(2, isEnabled);
		setEnabledAt(3, isEnabled);
	}
	
	public final void stateChanged(ChangeEvent e)
	{ showTab(getSelectedComponent()); }
	
	/**
	 * Stores the data of the current tab and prepares the given one.
	 * @param tabToShow
	 */
	private void showTab(Component tabToShow)
	{
		// Cleared first so the toolbar of the tab being left never stays in the header.
		this.prjToolbarPanel.removeAll();
		
		this.appLogic.save();
		
		if (this.currentTab == this.prjTab)
		{
			PrjController prj = this.prjController;
			prj.carpentryPrj.save(prj.settings.getProjectPath());
			prj.settings.save();
		}
		else if (this.currentTab == this.settingsTab)
		{ 
			// settingsPanel is non-null here because currentTab can only be settingsTab after
			// showTab created that panel; the same holds for dbPanel below.
			this.settingsPanel.applySettings(); 
			this.appLogic.save();
		}
		else if (this.currentTab == this.tmplTab)
		{ this.tmplController.saveTemplates(); }
		else if (this.currentTab == this.dbTab)
		{ 
			this.dbPanel.updateTables();
			this.dbController.saveChanges(); 
		}
		
		if (tabToShow == this.prjTab)
		{
			if (this.prjPanel == null)
			{ 
				this.prjPanel = new MainSplitPane();
				this.prjTab.add(this.prjPanel);
			}
			
			PrjController prj = this.prjController;
			// The project is reloaded from its path each time the tab is shown. If loading returns
			// null, a new project is built from the settings.
			prj.carpentryPrj = CarpentryPrj.load(prj.settings, prj.settings.getProjectPath(), null);
			if (prj.carpentryPrj == null)
			{ prj.carpentryPrj = new CarpentryPrj(prj.settings); }
			
			this.invalidate();
			this.prjPanel.setProject(this.prjController);
			this.mainToolBar.setConfigObserver(this.prjPanel);
			
			// Syncs the combo with the project's configuration. selectConfig mutes the observer,
			// so this does not trigger changeConfig.
			this.mainToolBar.selectConfig(this.prjController.carpentryPrj.getConfig());
			
			this.prjToolbarPanel.add(this.prjPanel.getToolBar());
		}
		else if (tabToShow == this.settingsTab)
		{
			if (this.settingsPanel == null)
			{ 
				this.settingsPanel = new SettingsPanel(this.appLogic);
				this.settingsTab.add(this.settingsPanel);
			}
			
			this.settingsPanel.setDatabase(this.dbSession);
			this.mainToolBar.setConfigObserver(this.settingsPanel);
		}
		else if (tabToShow == this.tmplTab)
		{
			this.appLogic._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			if (this.tmplPanel == null)
			{ 
				this.tmplPanel = new TmplPanel();
				this.tmplTab.add(this.tmplPanel);
			}
			
			// The database is loaded before the factory is built because the factory is given
			// dbSession.database.
			this.dbSession.loadDatabase();
			
			// Replaces the shared static template factory each time this tab is shown.
			TmplFactory.Factory = new TmplFactoryImpl(this.appLogic, this.dbSession.database);
			this.tmplController.loadTemplates();
			
			this.tmplPanel.setTemplates(this.tmplController, this.dbSession);
			this.mainToolBar.setConfigObserver(this.tmplPanel);
			
			this.prjToolbarPanel.add(this.tmplPanel.getToolBar());
			this.appLogic._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		else if (tabToShow == this.dbTab)
		{
			this.appLogic._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			if (this.dbPanel == null)
			{ 
				this.dbPanel = new MaterialTablesPanel();
				this.dbTab.add(this.dbPanel);
			}
			
			this.dbSession.loadDatabase();
			this.dbSession.loadTables();
			
			this.dbPanel.setDatabase(this.dbController, this.appLogic.ptSettings._showDBDataPanel);
			this.mainToolBar.setConfigObserver(this.dbPanel);
			
			this.prjToolbarPanel.add(this.dbPanel.getToolBar());
			this.appLogic._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
			
		// Recorded only after the new tab is prepared. With null from resetTab, the next switch
		// stores nothing tab-specific.
		this.currentTab = tabToShow;
	}
}
