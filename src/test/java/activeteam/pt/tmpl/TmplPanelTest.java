/*
 * Runs the Templates tab inside MainTabs like a user would: it creates a profile template and a
 * window template, leaves the tab, then opens a new application and checks that both were kept. It
 * also checks that switching configuration shows each configuration's own templates. Every step
 * runs on the event thread through invokeAndWait. Dialogs that ask for a name are answered through
 * TestSupport.onNextDialog before the button that opens them is pressed. The list helper finds a
 * type's JList by its position in TAB_TYPES, and find searches that list by name.
 */
package activeteam.pt.tmpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialsPanel;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.SwingType;
import activeteam.pt.core.TmplType;
import activeteam.pt.mainApp.ui.MainTabs;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.pt.tmpl.ui.TmplPanel;

import java.awt.Container;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Templates tab as MainTabs shows it: a new user creates a profile and a window template,
 * leaves the tab, restarts: they are there, and the other configuration keeps its own.
 */
public class TmplPanelTest
{
	/** The template types in the order of the tabs */
	private static final List<TmplType> TAB_TYPES = Arrays.asList(TmplType.Profile, TmplType.Bead, TmplType.Glass, TmplType.Wnd, TmplType.Fitting, TmplType.Net);

	/**
	 * Set by each openTemplatesTab call, so it always points at the latest application's panel.
	 */
	private TmplPanel _panel;

	@Test
	public void newTemplatesAreKeptPerConfiguration() throws Exception
	{
		// Set up before anything can open a dialog, so a dialog the test does not fill in cannot
		// block the event thread.
		TestSupport.answerDialogs();
		SwingUtilities.invokeAndWait(() ->
		{
			MainTabs tabs = openTemplatesTab();
			JTabbedPane types = TestSupport.find(_panel, JTabbedPane.class);

			// a profile template: T profile, PVC70, brown, two brown T bars
			newTemplate("My T");
			List<JComboBox> boxes = TestSupport.findAll((Container) types.getSelectedComponent(), JComboBox.class);
			// In the profile tab the combos are range, color, profile type (index 1 is T) and,
			// fourth, the material box.
			boxes.get(0).setSelectedItem("PVC70");
			boxes.get(1).setSelectedItem("brown");
			boxes.get(2).setSelectedIndex(1);
			addMaterial(boxes.get(3), "P70-T-B", 2.0);

			// a window template: accessories for a tilt and turn balcony door
			types.setSelectedIndex(3);
			newTemplate("My handle");
			boxes = TestSupport.findAll((Container) types.getSelectedComponent(), JComboBox.class);
			boxes.get(0).setSelectedItem("PVC70");
			boxes.get(1).setSelectedItem("white");
			// Frame type index 3 and swing type index 2 give the BalconyDoor and TiltTurn the
			// second session checks, and the material box is the sixth combo here.
			boxes.get(2).setSelectedIndex(3);
			boxes.get(3).setSelectedIndex(2);
			addMaterial(boxes.get(5), "AC-HND-W", 1.0);

			// Leaving the tab stores the templates, and the second block opens a new application
			// that has to read them back.
			tabs.resetTab();
		});
		SwingUtilities.invokeAndWait(() ->
		{
			openTemplatesTab();
			ProfileTmpl t = (ProfileTmpl) find(TmplType.Profile, "My T");
			assertEquals("PVC70", t._range);
			assertEquals("brown", t._color);
			assertEquals(ProfileType.T, t._profileType);
			assertEquals("P70-T-B", t._materials.get(0)._code);
			assertEquals(2.0, t._materials.get(0)._quantity, 0);
			assertTrue(t.hasValidWidth());
			WndTmpl w = (WndTmpl) find(TmplType.Wnd, "My handle");
			assertEquals(FrameType.BalconyDoor, w._frameType);
			assertEquals(SwingType.TiltTurn, w._swingType);
			assertEquals("AC-HND-W", w._materials.get(0)._code);

			// Aluminium lists its own templates, which start with "Frame ALU60", and the PVC
			// template is not among them.
			_panel.changeConfig("Aluminium");
			assertEquals("Frame ALU60", list(TmplType.Profile).getModel().getElementAt(0).toString());
			assertEquals(null, find(TmplType.Profile, "My T"));
			_panel.changeConfig("PVC");
			assertFalse(find(TmplType.Profile, "My T") == null);
			// the current configuration chosen again keeps what is not saved yet
			newTemplate("Unsaved");
			// Choosing the configuration that is already current does not reload it, so the
			// unsaved template stays in the list.
			_panel.changeConfig("PVC");
			assertFalse(find(TmplType.Profile, "Unsaved") == null);
		});
	}

	/**
	 * A new AppController every time makes each call a fresh start of the application on the PVC
	 * configuration, with the Templates tab at index 2 selected.
	 */
	private MainTabs openTemplatesTab()
	{
		AppController app = new AppController(new JFrame(), null);
		app._settings._config = "PVC";
		app.load();
		MainTabs tabs = new MainTabs(app);
		tabs.setSelectedIndex(2);
		_panel = TestSupport.find(tabs, TmplPanel.class);
		return tabs;
	}

	/** Presses "new" and types the name in the dialog that asks for it. */
	private void newTemplate(String name)
	{
		TestSupport.onNextDialog(d ->
		{
			TestSupport.find(d, JTextField.class).setText(name);
			TestSupport.press(d, null);
		});
		// The first button of the toolbar is the one that creates a new template.
		TestSupport.findAll(_panel.getToolBar(), AbstractButton.class).get(0).doClick();
	}

	private void addMaterial(JComboBox materialBox, String code, double quantity)
	{
		// Matching the code followed by a space picks that exact code and not a longer code that
		// starts with it. If there are several matches, the last one wins.
		for (int i = 0; i < materialBox.getItemCount(); i++)
		{
			if (materialBox.getItemAt(i).toString().startsWith(code + " "))
			{ materialBox.setSelectedIndex(i); }
		}
		// The material box sits two levels below its MaterialsPanel, which holds the add button
		// and the table.
		MaterialsPanel materials = (MaterialsPanel) materialBox.getParent().getParent();
		for (AbstractButton b : TestSupport.findAll(materials, AbstractButton.class))
		{
			// The add button is found by its localized tooltip.
			if (PTMessages.getString("AddMaterialToList").equals(b.getToolTipText()))
			{ b.doClick(); }
		}
		JTable table = TestSupport.find(materials, JTable.class);
		// The new material is in the last row, and column 2 holds its quantity.
		table.getModel().setValueAt(quantity, table.getRowCount() - 1, 2);
	}

	private JList list(TmplType type)
	{
		List<JList> lists = TestSupport.findAll(TestSupport.find(_panel, JTabbedPane.class), JList.class);
		// The JLists appear in the same order as the tabs, so the index in TAB_TYPES picks the
		// list for that type.
		return lists.get(TAB_TYPES.indexOf(type));
	}

	private StructureTmpl find(TmplType type, String name)
	{
		JList list = list(type);
		for (int i = 0; i < list.getModel().getSize(); i++)
		{
			if (((StructureTmpl) list.getModel().getElementAt(i))._name.equals(name))
			{ return (StructureTmpl) list.getModel().getElementAt(i); }
		}
		// No template with this name is in the list.
		return null;
	}
}
