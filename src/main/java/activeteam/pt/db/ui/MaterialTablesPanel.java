/*
 * Shows the material catalogue as a tabbed pane of seven JDBC-backed tables, one per material
 * category, each listing the ELEMENT rows of that category ordered by CODE. setDatabase builds
 * every table from the session's connection, replaces any previous tabs and hands the session to
 * the toolbar. It must run before setAllEditable, updateTables or saveAll, because the table
 * fields stay null until then. saveAll pushes table edits, flushes the model, saves the controller
 * and closes the session. changeConfig, the config-observer callback, runs saveAll, switches the
 * config, reloads and then calls setDatabase again to rebuild all tabs.
 */
package activeteam.pt.db.ui;

import activeteam.core.IConfigObserver;
import activeteam.local.PTMessages;
import activeteam.pt.core.MaterialType;
import activeteam.pt.db.session.DbSession;
import activeteam.pt.settings.app.AppController;
import activeteam.ui.db.JDBCTablePanel;

import java.awt.Cursor;
import java.sql.Connection;

import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * JTabbedPane with tables of materials.
 */
public final class MaterialTablesPanel
	extends JTabbedPane
	implements IConfigObserver
{
	// Model
	private DbSession dbSession = null;
	/**
	 * Taken from the session model in setDatabase and shared by every table panel built there, so
	 * it must be assigned before the create helpers run.
	 */
	private Connection connection = null;
	/**
	 * Passed unchanged as the last argument of each JDBCTablePanel constructor.
	 */
	private boolean showDbData = true;

	// Tab components
	private JDBCTablePanel profilePanel = null;
	private JDBCTablePanel beadPanel = null;
	private JDBCTablePanel gasketPanel = null;
	private JDBCTablePanel glassPanel = null;
	private JDBCTablePanel fittingsPanel = null;
	private JDBCTablePanel accessoryPanel = null;
	private JDBCTablePanel otherPanel = null;
	
	// Custom tool bar
	private DbToolBar toolBar = null;

	/**
	 * Tabs stay empty until setDatabase is called; only the toolbar exists after construction.
	 */
	public MaterialTablesPanel()
	{
		super();
		// Construct toolbar
		toolBar = new DbToolBar(this);
	}

	/**
	 * Sets the database and creates the tables.
	 * @param dbSession DbSession.
	 * @param showDbData Flag passed to the table panels.
	 */
	public final void setDatabase(DbSession dbSession, boolean showDbData)
	{
		this.dbSession = dbSession;
		// Read by createPanel and createUnitPanel through the field, so this assignment has to
		// come before the first helper call below.
		this.connection = dbSession.model.connection;
		this.showDbData = showDbData;
		
		// Profiles
		profilePanel = createPanel(MaterialType.Profile);

		// Beads
		beadPanel = createPanel(MaterialType.LenDependent);

		// Used only in the glass price header, since glass is priced per area rather than per
		// length or piece.
		String sqm = PTMessages.getString("sqm");
				
		// Glass
		int[] weights = new int[] { 15, 35, 15, 10, 15 };
		// The glass tab has its own header set, with description and thickness in place of the
		// weight, color, width and quantity columns used by the other categories.
		String[] names = new String[]
		{ 
		  	PTMessages.getString("Code"),
		  	PTMessages.getString("Name"),
		  	PTMessages.getString("Range"),
		  	PTMessages.getString("Price") + "/" + sqm,
		  	PTMessages.getString("Desc"),
		  	PTMessages.getString("Thickness") + "(" + PTMessages.getString("mm") + ")"
		  };
		String[] toolTips = new String[] 
		{
		  	PTMessages.getString("CodeTip"),
		  	PTMessages.getString("NameTip"),
		  	PTMessages.getString("RangeTip"),
		  	PTMessages.getString("PriceTip"),
		  	PTMessages.getString("DescTip"),
		  	PTMessages.getString("ThicknessTip")
		};
		JDBCTablePanel glassTable;
		// Index 2 is the field that setForcedField fills with the category value below, and it is
		// hidden in all seven tables built by this class.
		int[] hideColumns = new int[] { 10,6,2,1 };
		// The category's integer value is concatenated into the query, so this tab lists only
		// glass rows, sorted by CODE.
		String statement = "select * from ELEMENT WHERE CATEGORY = " + MaterialType.Glass.value() + " order by CODE;";
		// Same constructor call as in the helpers; only the statement, hidden columns, headers,
		// weights and tooltips differ.
		glassTable = new JDBCTablePanel(connection, statement, hideColumns, names, weights, toolTips, this.showDbData);
		// Force category
		glassTable.getTableModel().setForcedField(2, new Integer(MaterialType.Glass.value()));
		glassPanel = glassTable;


		// Gaskets
		gasketPanel = createUnitPanel(MaterialType.PerimeterDependent, PTMessages.getString("lm"));

		// Fittings
		fittingsPanel = createUnitPanel(MaterialType.Fittings, PTMessages.getString("pieces"));

		// Accessories
		accessoryPanel = createUnitPanel(MaterialType.Accessory, PTMessages.getString("pieces"));

		// Others
		otherPanel = createUnitPanel(MaterialType.Other, PTMessages.getString("pieces"));

		// Clears the tabs from any earlier call, so that rebuilding from changeConfig does not
		// leave duplicate tabs.
		removeAll();

		// The tab order differs from creation order: glass is built third but shown fourth, after
		// gaskets.
		add(profilePanel, PTMessages.getString("Profiles"));
		add(beadPanel, PTMessages.getString("Beads"));
		add(gasketPanel, PTMessages.getString("Gaskets"));
		add(glassPanel, PTMessages.getString("Glass"));
		add(fittingsPanel, PTMessages.getString("Fittings"));
		add(accessoryPanel, PTMessages.getString("Accessories"));
		add(otherPanel, PTMessages.getString("Others"));
		// Every rebuild returns the user to the profiles tab.
		setSelectedComponent(profilePanel);

		// The toolbar is kept across rebuilds and only receives the new session here.
		toolBar.setSession(dbSession);
	}

	/**
	 * Order matters: table edits first, then model flush, then controller save, and the session is
	 * closed last.
	 */
	public final void saveAll()
	{
		// Pushes pending cell edits into the database model before it is flushed.
		updateTables();
		this.dbSession.model.flush();
		this.dbSession.appController.save();
		this.dbSession.close();		
	}

	/**
	 * Saves everything under the old config, switches to the new one, then reloads and rebuilds
	 * every table.
	 */
	@Override
	public final void changeConfig(String config)
	{
		AppController controller = dbSession.appController;
		// A wait cursor covers the whole save/reload sequence and is reset to the default at the
		// end.
		controller._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		saveAll();
		// The controller's settings field is overwritten only when the new config name differs.
		if (controller._settings._config.compareTo(config) != 0)
		{
			controller._settings._config = config;
		}
		// The controller is loaded first, then the model is reloaded and its views refreshed, so
		// that setDatabase builds tables on fresh data.
		controller.load();
		dbSession.model.reload();
		dbSession.model.refreshViews();
		// The data-panel flag is read from the reloaded controller settings rather than from the
		// previous showDbData value.
		setDatabase(dbSession, controller.ptSettings._showDBDataPanel);
		controller._mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Applies the same editable flag to all seven tables; requires setDatabase to have created
	 * them.
	 */
	public final void setAllEditable(boolean flag)
	{
		profilePanel.setEditable(flag);
		beadPanel.setEditable(flag);
		gasketPanel.setEditable(flag);
		glassPanel.setEditable(flag);
		fittingsPanel.setEditable(flag);
		accessoryPanel.setEditable(flag);
		otherPanel.setEditable(flag);
	}

	/**
	 * Asks each of the seven tables to write back its changes; saveAll depends on this before
	 * flushing.
	 */
	public final void updateTables()
	{
		profilePanel.updateTable();
		beadPanel.updateTable();
		gasketPanel.updateTable();
		glassPanel.updateTable();
		fittingsPanel.updateTable();
		accessoryPanel.updateTable();
		otherPanel.updateTable();
	}
	
	/**
	 * This is a custom made toolbar accessible from outside.	 
	 */
	public final JToolBar getToolBar()
	{
		return toolBar;
	}

	/**
	 * Builds the profile and bead tables, which share eight headers covering weight per linear
	 * metre, price, color, width and bar quantity; columns 2 and 1 are hidden.
	 */
	private JDBCTablePanel createPanel(MaterialType category)
	{
		String statement;
		int[] hideColumns = new int[] { 2,1 };
		int[] weights = new int[] { 15,30,10,10,10,15,10 };
		JDBCTablePanel profileTable;
		String[] names = new String[]
  		{ 
  		  	PTMessages.getString("Code"),
  		  	PTMessages.getString("Name"),
  		  	PTMessages.getString("Range"),
  		  	PTMessages.getString("Weight") + "(" + PTMessages.getString("kg") + "/" + PTMessages.getString("lm") + ")",
  		  	PTMessages.getString("Price") + "/" + "(" + PTMessages.getString("lm") + " " + PTMessages.getString("or") + " " + PTMessages.getString("kg") + ")",
  		  	PTMessages.getString("Color"),
  		  	PTMessages.getString("Width") + "(" + PTMessages.getString("mm") + ")",
  		  	PTMessages.getString("Quantity") + "(" + PTMessages.getString("bars") + ")"
  		};
		String[] toolTips = new String[] 
  		{
  		  	PTMessages.getString("CodeTip"),
  		  	PTMessages.getString("NameTip"),
  		  	PTMessages.getString("RangeTip"),
  		  	PTMessages.getString("WeightTip"),
  		  	PTMessages.getString("PriceTipWeight"),
  		  	PTMessages.getString("ColorTip"),
  		  	PTMessages.getString("WidthTip"),
  		  	PTMessages.getString("QuantityTip")
  		};
		// create tables
		statement = "select * from ELEMENT WHERE CATEGORY = " + category.value() + " order by CODE;";
		profileTable = new JDBCTablePanel(connection, statement, hideColumns, names, weights, toolTips, this.showDbData);
		// Force category
		profileTable.getTableModel().setForcedField(2, new Integer(category.value()));
		return profileTable;
	}
	
	/**
	 * Builds the gasket, fittings, accessory and other tables; the unit text is spliced into the
	 * weight, price and quantity headers, so with unit "pieces" the weight header ends in
	 * "(kg/pieces)" after translation.
	 */
	private JDBCTablePanel createUnitPanel(MaterialType category, String unit)
	{
		String statement;
		// Hides columns 9, 2 and 1; column 2 is again the forced category field.
		int[] hideColumns = new int[] { 9,2,1 };
		int[] weights = new int[] { 10,40,10,10,10,10,10 };
		String[] names = new String[]
		{ 
		  	PTMessages.getString("Code"),
		  	PTMessages.getString("Name"),
		  	PTMessages.getString("Range"),
		  	PTMessages.getString("Weight") + "(" + PTMessages.getString("kg") + "/" + unit + ")",
		  	PTMessages.getString("Price") + "/" + "(" + unit + " " + PTMessages.getString("or") + " " + PTMessages.getString("kg") + ")",
		  	PTMessages.getString("Desc"),
		  	PTMessages.getString("Quantity") + "(" + unit + ")"
		};
		String[] toolTips = new String[]
		{
		  	PTMessages.getString("CodeTip"),
		  	PTMessages.getString("NameTip"),
		  	PTMessages.getString("RangeTip"),
		  	PTMessages.getString("WeightTip"),
		  	PTMessages.getString("PriceTipWeight"),
		  	PTMessages.getString("DescTip"),
		  	PTMessages.getString("QuantityTip")
		 };
		JDBCTablePanel jdbcTable;
		statement = "select * from ELEMENT WHERE CATEGORY = " + category.value() + " order by CODE;";
		jdbcTable = new JDBCTablePanel(connection, statement, hideColumns, names, weights, toolTips, this.showDbData);
		// Force category
		jdbcTable.getTableModel().setForcedField(2, new Integer(category.value()));
		return jdbcTable;
	}
}
