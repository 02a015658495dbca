package activeteam.pt.common.materials;

import activeteam.core.IListItem;
import activeteam.pt.core.GlassType;
import activeteam.pt.core.TmplType;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.pt.tmpl.logic.TemplateLogic;

import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * Fills combo boxes with database lists and with the templates that fit a drawing.
 * The box's action listeners are not run while it is filled.
 */
public class MaterialComboBoxes
{
	/**
	 * Fills a combo box with SelectionAny followed by the given items (ranges, colors).
	 */
	public static void fillComboBox(JComboBox box, LinkedList items)
	{
		ActionListener[] listeners = detach(box);
		box.addItem(IListItem.SelectionAny);
		for (Object item : items)
			box.addItem(item);
		attach(box, listeners);
	}

	/**
	 * Fills a combo box with the window or fitting templates of the range and color that fit
	 * the polygon's frame, swing and opening side, and selects the given one.
	 */
	public static void fill(JComboBox box, TemplateLogic tmplLogic, TmplType type, CarpentryPolygon polygon, String range, String color, WndTmpl selected)
	{
		ActionListener[] listeners = detach(box);
		for (StructureTmpl tmpl : tmplLogic.getTemplates(type))
		{
			WndTmpl wndTmpl = (WndTmpl) tmpl;
			if (wndTmpl.isCompatibleWith(range, IListItem.SelectionAny, color)
				&& wndTmpl.isCompatibleWith(polygon._frameData._frameType, polygon._frameData._swingType, polygon._frameData._openTo))
				box.addItem(wndTmpl);
		}
		box.setSelectedItem(selected);
		attach(box, listeners);
	}

	/**
	 * Fills a combo box with the glass templates of the type (Any = all types), range and color,
	 * and selects the given one.
	 */
	public static void fillGlassCombo(JComboBox box, TemplateLogic tmplLogic, GlassType type, String range, String color, GlassTmpl selected)
	{
		ActionListener[] listeners = detach(box);
		for (StructureTmpl tmpl : tmplLogic.getTemplates(TmplType.Glass))
		{
			if ((type == GlassType.Any || ((GlassTmpl) tmpl)._glassType == type)
				&& tmpl.isCompatibleWith(range, IListItem.SelectionAny, color))
				box.addItem(tmpl);
		}
		box.setSelectedItem(selected);
		attach(box, listeners);
	}

	/**
	 * Fills a combo box with the bead templates of the glass's range that go with the frame's
	 * range and the element's color, and selects the given one.
	 */
	public static void fillBeadCombo(JComboBox box, CarpentryPrjElem elem, BeadTmpl selected, GlassTmpl glass, ProfileTmpl frame)
	{
		ActionListener[] listeners = detach(box);
		String glassRange = (glass == null) ? IListItem.SelectionAny : glass._range;
		String frameRange = (frame == null) ? IListItem.SelectionAny : frame._range;
		for (StructureTmpl tmpl : elem._tmplLogic.getTemplates(TmplType.Bead))
		{
			if (tmpl.isCompatibleWith(glassRange, frameRange, elem._color))
				box.addItem(tmpl);
		}
		box.setSelectedItem(selected);
		attach(box, listeners);
	}

	/** Empties the box and removes its action listeners, which are returned. */
	private static ActionListener[] detach(JComboBox box)
	{
		ActionListener[] listeners = box.getActionListeners();
		for (ActionListener l : listeners)
			box.removeActionListener(l);
		box.removeAllItems();
		return listeners;
	}

	private static void attach(JComboBox box, ActionListener[] listeners)
	{
		for (ActionListener l : listeners)
			box.addActionListener(l);
	}
}
