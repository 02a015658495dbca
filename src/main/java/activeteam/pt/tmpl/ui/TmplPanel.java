/*
 * Builds the Templates tab with one tab per template type, each holding a single-selection list
 * beside that type's panel; picking a list entry hands the template to the panel. The lists show
 * array snapshots of TemplateLogic's live per-type lists, so adding or deleting changes the
 * logic's list first and then reloads the JList with setListData. setTemplates must run before the
 * tool bar buttons or changeConfig are used, because tmplLogic and db start as null. The Edit
 * toggle switches editing on or off in every type panel at once.
 */
package activeteam.pt.tmpl.ui;

import activeteam.core.IConfigObserver;
import activeteam.imgs.IconFactory;
import activeteam.local.PTMessages;
import activeteam.pt.core.TmplType;
import activeteam.pt.db.session.DbSession2;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.pt.tmpl.core.TmplFactory;
import activeteam.pt.tmpl.logic.TemplateLogic;
import activeteam.pt.tmpl.ui.panels.BaseTmplPanel;
import activeteam.pt.tmpl.ui.panels.BeadPanel;
import activeteam.pt.tmpl.ui.panels.GlassPanel;
import activeteam.pt.tmpl.ui.panels.NetPanel;
import activeteam.pt.tmpl.ui.panels.ProfilePanel;
import activeteam.pt.tmpl.ui.panels.WndPanel;
import activeteam.ui.UIToolkit;

import java.awt.BorderLayout;
import java.util.EnumMap;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

/**
 * The Templates tab: a list of the templates of each type beside the panel that shows the selected one.
 */
public final class TmplPanel extends JPanel implements IConfigObserver {
	private TemplateLogic tmplLogic = null;
	private DbSession2 db = null;

	private JTabbedPane typeTabs = new JTabbedPane();
	private EnumMap<TmplType, JList> lists = new EnumMap<TmplType, JList>(TmplType.class);
	private EnumMap<TmplType, BaseTmplPanel> panels = new EnumMap<TmplType, BaseTmplPanel>(TmplType.class);
	/**
	 * Types in the order their tabs were added, so a tab index is also an index here; shownType
	 * depends on this, so tabs should only be added through addType.
	 */
	private LinkedList<TmplType> tabTypes = new LinkedList<TmplType>();

	private JToolBar toolBar = new JToolBar();
	private JToggleButton editBtn = new JToggleButton(PTMessages.getString("Edit"));

	/**
	 * Creates the tab with a list and a panel for each template type.
	 */
	public TmplPanel() {
		super(new BorderLayout());
		addType(TmplType.Profile, "Profiles", new ProfilePanel());
		addType(TmplType.Bead, "Beads", new BeadPanel());
		addType(TmplType.Glass, "Glass", new GlassPanel());
		addType(TmplType.Wnd, "Accessories", new WndPanel(TmplType.Wnd));
		addType(TmplType.Fitting, "Fittings", new WndPanel(TmplType.Fitting));
		addType(TmplType.Net, "Nets", new NetPanel());
		add(typeTabs, BorderLayout.CENTER);

		JButton newBtn = new JButton(IconFactory.getPlusIcon());
		newBtn.setToolTipText(PTMessages.getString("NewElem"));
		newBtn.addActionListener(e -> newTemplate());
		toolBar.add(newBtn);
		JButton delBtn = new JButton(IconFactory.getDelIcon());
		delBtn.setToolTipText(PTMessages.getString("DelElem"));
		delBtn.addActionListener(e -> deleteTemplate());
		toolBar.add(delBtn);
		editBtn.addActionListener(e -> setEditable(editBtn.isSelected()));
		toolBar.add(editBtn);
	}

	private void addType(final TmplType type, final String titleKey, final BaseTmplPanel panel) {
		final JList list = new JList();
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Also fires when setListData replaces the data and clears the selection, in which case
		// getSelectedValue gives null and the panel is given null.
		list.addListSelectionListener(e -> panel.setTemplate((StructureTmpl) list.getSelectedValue()));
		lists.put(type, list);
		panels.put(type, panel);
		tabTypes.add(type);

		JPanel tab = new JPanel(new BorderLayout());
		tab.add(new JScrollPane(list), BorderLayout.WEST);
		tab.add(panel, BorderLayout.CENTER);
		typeTabs.add(tab, PTMessages.getString(titleKey));
	}

	/**
	 * Shows the templates of the logic, with the database's ranges, colors and materials.
	 */
	public void setTemplates(final TemplateLogic tmplLogic, final DbSession2 db) {
		this.tmplLogic = tmplLogic;
		this.db = db;
		// Every TmplType value is looked up here, so the constructor must register a list and a
		// panel for each one.
		for (TmplType type : TmplType.values()) {
			panels.get(type).applyDatabase(db);
			lists.get(type).setListData(tmplLogic.getTemplates(type).toArray());
		}
	}

	/**
	 * The tool bar: new template of the shown type, delete the selected one, edit.
	 */
	public JToolBar getToolBar() {
		return toolBar;
	}

	/**
	 * Saves the templates and shows those of the given configuration.
	 */
	@Override
	public void changeConfig(final String config) {
		AppController controller = tmplLogic._appLogic;
		// Saved before the configuration name changes, so the templates are written to the old
		// configuration's file.
		tmplLogic.saveTemplates();
		if (!controller._settings._config.equals(config)) {
			controller._settings._config = config;
		}
		controller.load();
		db.loadDatabase();
		// Runs after the new name is set and the controller and database are reloaded, so the
		// templates file is found through the new configuration's path.
		tmplLogic.loadTemplates();
		setTemplates(tmplLogic, db);
	}

	private void setEditable(final boolean editable) {
		for (BaseTmplPanel panel : panels.values()) {
			panel.setEditable(editable);
		}
	}

	private TmplType shownType() {
		// With six tabs one is always selected, so the index is never -1 here.
		return tabTypes.get(typeTabs.getSelectedIndex());
	}

	/** Asks for a name and adds a new template of the shown type, ready to edit. */
	private void newTemplate() {
		TmplType type = shownType();
		String name = UIToolkit.getTxtFromDlg(JOptionPane.QUESTION_MESSAGE, PTMessages.getString("NewElem"),
			PTMessages.getString("TmplName"), "");
		// A null name leaves the templates unchanged.
		if (name == null) {
			return;
		}
		String error = null;
		if (name.length() == 0) {
			error = "VoidNameErr";
		}
		// The name check is exact and case-sensitive: if "Std" exists, "Std" is refused but "std"
		// is accepted.
		for (StructureTmpl tmpl : tmplLogic.getTemplates(type)) {
			if (tmpl._name.equals(name)) {
				error = "NameExistsErr";
			}
		}
		if (error != null) {
			JOptionPane.showMessageDialog(this, PTMessages.getString(error), PTMessages.getString("Err"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// TmplFactory.Factory must already be set, or this line fails.
		StructureTmpl tmpl = TmplFactory.Factory.create(type, name);
		tmplLogic.getTemplates(type).add(tmpl);
		lists.get(type).setListData(tmplLogic.getTemplates(type).toArray());
		// Selecting the new template fires the list listener, which shows it in the type's panel;
		// the toggle is then set so the button matches the editable panels.
		lists.get(type).setSelectedValue(tmpl, true);
		editBtn.setSelected(true);
		setEditable(true);
	}

	/** Deletes the selected template of the shown type, once the user confirms. */
	private void deleteTemplate() {
		TmplType type = shownType();
		Object tmpl = lists.get(type).getSelectedValue();
		if (tmpl != null && JOptionPane.showConfirmDialog(this, PTMessages.getString("ConfirmDel"), PTMessages.getString("DelElem"),
			JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// remove matches by StructureTmpl.equals, which compares type and name, so the first
			// template with that name is removed from the logic's list.
			tmplLogic.getTemplates(type).remove(tmpl);
			lists.get(type).setListData(tmplLogic.getTemplates(type).toArray());
		}
	}
}
