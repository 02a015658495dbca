/*
 * Deletes the materials database files of both configurations, then on the event thread builds the
 * materials panel from a new AppController set to PVC. It adds a profile row, changes a price,
 * removes a row and switches configurations back and forth. The asserts that run after
 * invokeAndWait returns check that the new row, both changed prices and the removed row all
 * survive those switches.
 */
package activeteam.pt.db;

import static org.junit.Assert.assertEquals;

import activeteam.TestSupport;
import activeteam.pt.db.ui.MaterialTablesPanel;
import activeteam.pt.mainApp.ui.MainTabs;
import activeteam.pt.settings.app.AppController;
import activeteam.ui.db.JDBCTablePanel;

import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * The DB tab: editing the materials, saving them, switching the configuration and reopening them.
 */
public class MaterialTablesTest
{
	/**
	 * Set on the event thread and read afterwards through model, so the asserts outside the lambda
	 * see the same panel.
	 */
	private MaterialTablesPanel _panel;

	@Test
	public void editsAreSavedAndReopenedAcrossConfigurations() throws Exception
	{
		TestSupport.answerDialogs();
		// a new user: the databases are created from materials.sql
		for (String config : new String[] { "PVC", "Aluminium" })
		{
			// The pattern matches exactly materials.script, materials.properties and
			// materials.log.
			for (File file : new File("Resources/" + config).listFiles((dir, name) -> name.matches("materials\\.(script|properties|log)")))
			{ file.delete(); }
		}
		// Row counts of tabs 0 and 2 before editing, held in an array so the lambda can write
		// them.
		int[] counts = new int[2];
		SwingUtilities.invokeAndWait(() ->
		{
			AppController app = new AppController(new JFrame(), null);
			app._settings._config = "PVC";
			app.load();
			MainTabs tabs = new MainTabs(app);
			tabs.setSelectedIndex(3);
			_panel = TestSupport.find(tabs, MaterialTablesPanel.class);
			// Buttons are taken in toolbar order: the first adds a row to the shown tab; the
			// second and third are pressed in turn on the selected row of tab 2, after which tab 2
			// must still be selected.
			ArrayList<AbstractButton> buttons = new ArrayList<>(TestSupport.findAll(_panel.getToolBar(), AbstractButton.class));

			// a new profile, a changed glass price, a deleted gasket
			counts[0] = model(0).getRowCount();
			counts[1] = model(2).getRowCount();
			buttons.get(0).doClick();
			// The added row is the last one; its first column gets the new name.
			model(0).setValueAt("P70-X", model(0).getRowCount() - 1, 0);
			_panel.setSelectedIndex(3);
			model(3).setValueAt(99.0, 0, 3);
			_panel.setSelectedIndex(2);
			TestSupport.find((JDBCTablePanel) _panel.getComponentAt(2), JTable.class).setRowSelectionInterval(0, 0);
			buttons.get(1).doClick();
			buttons.get(2).doClick();
			assertEquals(2, _panel.getSelectedIndex());

			_panel.changeConfig("Aluminium");
			// Aluminium's first row differs from PVC's, which shows its own table was loaded.
			assertEquals("A60-D-W", model(0).getValueAt(0, 0));
			_panel.changeConfig("PVC");
			// the current configuration chosen again keeps what is not saved yet
			model(3).setValueAt(98.0, 1, 3);
			_panel.changeConfig("PVC");
		});
		assertEquals(98.0, model(3).getValueAt(1, 3));
		assertEquals(counts[0] + 1, model(0).getRowCount());
		assertEquals("P70-X", model(0).getValueAt(counts[0], 0));
		assertEquals(99.0, model(3).getValueAt(0, 3));
		assertEquals(counts[1] - 1, model(2).getRowCount());
	}

	private TableModel model(int tab)
	{
		// Each tab of the panel is a JDBCTablePanel; its table model is returned.
		return ((JDBCTablePanel) _panel.getComponentAt(tab)).getTableModel();
	}
}
