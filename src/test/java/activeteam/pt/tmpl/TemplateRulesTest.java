/*
 * Checks the template rules that other parts of the program build on, without starting the
 * application. This covers range, color, size and type compatibility, how glass combos are filled,
 * how profile widths are found, and the combo indexes that the template panels map to enum values.
 * A final test loads the shipped templates of every configuration and checks that each
 * configuration can make a turn-only window. The glass helper adds glass templates straight into a
 * TemplateLogic's list.
 */
package activeteam.pt.tmpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import activeteam.TestSupport;
import activeteam.core.IListItem;
import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.GlassType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.SwingType;
import activeteam.pt.core.TmplType;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.NetTmpl;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.pt.tmpl.core.TmplMaterial;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.pt.tmpl.logic.TemplateLogic;
import activeteam.pt.tmpl.ui.panels.GlassPanel;
import activeteam.pt.tmpl.ui.panels.ProfilePanel;
import activeteam.pt.tmpl.ui.panels.WndPanel;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.Test;

/**
 * The rules the drawings rest on: which templates go together, the profiles' widths, and the
 * numbering of the types that the combo boxes show.
 */
public class TemplateRulesTest
{
	/**
	 * The selection value that the compatibility checks accept as matching anything.
	 */
	private static final String ANY = IListItem.SelectionAny;

	@Test
	public void rangeColorAndSizeDecideCompatibility()
	{
		WndTmpl fitting = new WndTmpl(TmplType.Fitting, "f");
		fitting._range = "PVC70";
		fitting._minWidth = 300;
		fitting._maxWidth = 1200;
		// A template with no color set still matches a brown request, and ANY in every position
		// matches any template.
		assertTrue(fitting.isCompatibleWith("PVC70", ANY, "brown"));
		assertTrue(fitting.isCompatibleWith(ANY, ANY, ANY));
		assertFalse(fitting.isCompatibleWith("ALU60", ANY, ANY));
		fitting._color = "white";
		// Once the color is set, only that color matches.
		assertFalse(fitting.isCompatibleWith("PVC70", ANY, "brown"));

		// Both width bounds are inclusive: 300 passes, but 299 and 1201 fail.
		assertTrue(fitting.isCompatibleWith(300, 5000));
		assertFalse(fitting.isCompatibleWith(299, 500));
		assertFalse(fitting.isCompatibleWith(1201, 500));

		// With a set opening type only that side matches, and the template's frame and swing types
		// still have to match.
		fitting._openingType = OpeningType.Right;
		assertTrue(fitting.isCompatibleWith(FrameType.Wnd, SwingType.TiltTurn, OpeningType.Right));
		assertFalse(fitting.isCompatibleWith(FrameType.Wnd, SwingType.TiltTurn, OpeningType.Left));
		assertFalse(fitting.isCompatibleWith(FrameType.Door, SwingType.TiltTurn, OpeningType.Right));
		// With OpeningType.Any both sides match, but a TurnOnly swing still fails, so the swing
		// type is checked on its own.
		fitting._openingType = OpeningType.Any;
		assertTrue(fitting.isCompatibleWith(FrameType.Wnd, SwingType.TiltTurn, OpeningType.Left));
		assertFalse(fitting.isCompatibleWith(FrameType.Wnd, SwingType.TurnOnly, OpeningType.Left));

		NetTmpl net = new NetTmpl("n");
		// A new net template fits windows but not doors.
		assertTrue(net.isCompatibleWith(FrameType.Wnd));
		assertFalse(net.isCompatibleWith(FrameType.Door));
	}

	@Test
	public void glassComboListsTheTemplatesOfTheTypeAndRange()
	{
		// Built without an application, so only the templates added below are in its lists.
		TemplateLogic logic = new TemplateLogic(null);
		GlassTmpl g2 = glass(logic, "g2", GlassType.GlassX2, "G24");
		GlassTmpl g3 = glass(logic, "g3", GlassType.GlassX3, "G36");
		glass(logic, "other", GlassType.GlassX2, "G36");
		JComboBox box = new JComboBox();
		// GlassType.Any with range G24 keeps only g2: "other" has the wrong range, and g3 has both
		// the wrong type and the wrong range.
		MaterialComboBoxes.fillGlassCombo(box, logic, GlassType.Any, "G24", "white", g2);
		assertEquals(1, box.getItemCount());
		assertEquals(g2, box.getSelectedItem());
		// With any range, the GlassX3 type alone leaves g3. In both cases the passed template ends
		// up selected.
		MaterialComboBoxes.fillGlassCombo(box, logic, GlassType.GlassX3, ANY, "white", g3);
		assertEquals(1, box.getItemCount());
		assertEquals(g3, box.getSelectedItem());
	}

	@Test
	public void profileWidthIsItsFirstMaterialWidth()
	{
		ProfileTmpl frame = new ProfileTmpl("frame");
		// A profile without materials has no valid width, and asking for the width of a null
		// profile gives 0.
		assertFalse(frame.hasValidWidth());
		assertEquals(0, ProfileTmpl.getWidth(null, FrameType.Wnd, ProfileType.T), 0);
		frame._materials.add(new TmplMaterial("GSK", "gasket", 0));
		frame._materials.add(new TmplMaterial("F", "frame", 70));
		assertTrue(frame.hasValidWidth());
		// The gasket added first has width 0, and the width 70 comes from the frame material after
		// it.
		assertEquals(70, ProfileTmpl.getWidth(frame, FrameType.Wnd, ProfileType.Any), 0);
		BeadTmpl bead = new BeadTmpl("bead");
		bead._materials.add(new TmplMaterial("B", "bead", 24));
		assertEquals(24, ProfileTmpl.getWidth(bead, FrameType.BeadFrame, ProfileType.Bead), 0);
	}

	@Test
	public void combosShowTheTypesOfTheTemplate()
	{
		ProfileTmpl profile = new ProfileTmpl("p");
		profile._profileType = ProfileType.DoorSill;
		ProfilePanel profilePanel = new ProfilePanel();
		profilePanel.setTemplate(profile);
		List<JComboBox> boxes = TestSupport.findAll(profilePanel, JComboBox.class);
		// The third combo of the profile panel is the profile type, shown as its localized name.
		assertEquals(PTMessages.getString("DoorSill"), boxes.get(2).getSelectedItem());
		// These indexes are the combo positions the panel maps to enum values: 11 is WideBar and 1
		// is T.
		boxes.get(2).setSelectedIndex(11);
		assertEquals(ProfileType.WideBar, profile._profileType);
		boxes.get(2).setSelectedIndex(1);
		assertEquals(ProfileType.T, profile._profileType);

		WndTmpl wnd = new WndTmpl(TmplType.Wnd, "w");
		wnd._frameType = FrameType.BalconyDoor;
		wnd._swingType = SwingType.VertSliding;
		WndPanel wndPanel = new WndPanel(TmplType.Wnd);
		wndPanel.setTemplate(wnd);
		boxes = TestSupport.findAll(wndPanel, JComboBox.class);
		// The window panel's combos from index 2 onward are the frame type, the swing type and the
		// opening type. An opening type of any shows the localized "any" entry.
		assertEquals(PTMessages.getString("BalconyDoor"), boxes.get(2).getSelectedItem());
		assertEquals(PTMessages.getString("VertSliding"), boxes.get(3).getSelectedItem());
		assertEquals(PTMessages.getString("any"), boxes.get(4).getSelectedItem());
		// Index 2 of the opening combo is Right.
		boxes.get(4).setSelectedIndex(2);
		assertEquals(OpeningType.Right, wnd._openingType);

		GlassTmpl glass = new GlassTmpl("g");
		glass._glassType = GlassType.Paneling;
		GlassPanel glassPanel = new GlassPanel();
		glassPanel.setTemplate(glass);
		// In the glass panel the glass type is the second combo.
		assertEquals(PTMessages.getString("Paneling"), TestSupport.findAll(glassPanel, JComboBox.class).get(1).getSelectedItem());
	}

	@Test
	public void shippedTemplatesMakeAWindowInEachConfiguration()
	{
		// For each configuration the application offers, the test loads that configuration's
		// templates into a fresh TemplateLogic.
		AppController app = new AppController(new JFrame(), null);
		for (String config : app.getConfigs())
		{
			app._settings._config = config;
			TemplateLogic logic = new TemplateLogic(app);
			logic.loadTemplates();
			for (ProfileType type : new ProfileType[] { ProfileType.Frame, ProfileType.T, ProfileType.Wnd })
			{
				// Each of the frame, T and window profile types needs a template with a valid
				// width.
				assertTrue(config + " " + type, logic.getTemplates(TmplType.Profile).stream()
					.anyMatch(t -> ((ProfileTmpl) t)._profileType == type && ((ProfileTmpl) t).hasValidWidth()));
			}
			// The first profile and the first glass stand for the default choice, and some bead
			// has to match the glass range with their range and color.
			StructureTmpl frame = logic.getTemplates(TmplType.Profile).getFirst();
			StructureTmpl glass = logic.getTemplates(TmplType.Glass).getFirst();
			assertTrue(config, logic.getTemplates(TmplType.Bead).stream()
				.anyMatch(b -> b.isCompatibleWith(glass._range, frame._range, frame._color)));
			for (TmplType type : new TmplType[] { TmplType.Wnd, TmplType.Fitting })
			{
				// Both window and fitting templates must offer a turn-only right-opening window in
				// the frame's range and color.
				assertTrue(config + " " + type, logic.getTemplates(type).stream()
					.anyMatch(t -> ((WndTmpl) t).isCompatibleWith(FrameType.Wnd, SwingType.TurnOnly, OpeningType.Right)
						&& t.isCompatibleWith(frame._range, ANY, frame._color)));
			}
		}
	}

	/**
	 * Adds the template to the logic's glass list and returns it, so tests can compare the combo's
	 * selection with it.
	 */
	private static GlassTmpl glass(TemplateLogic logic, String name, GlassType type, String range)
	{
		GlassTmpl glass = new GlassTmpl(name);
		glass._glassType = type;
		glass._range = range;
		logic.getTemplates(TmplType.Glass).add(glass);
		return glass;
	}
}
