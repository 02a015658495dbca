/*
 * Adds range and color combo boxes to the base panel and wires each to a listener that writes the
 * selection into the template. It keeps their selection and enabled state in step with the
 * template.
 */
package activeteam.pt.tmpl.ui.panels;

import activeteam.core.IListItem;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.ui.UIToolkit;

import javax.swing.JComboBox;

public abstract class CommonTmplPanel extends BaseTmplPanel {
	protected JComboBox rangeBox = new JComboBox();
	protected JComboBox colorBox = new JComboBox();

	public CommonTmplPanel() {
		super();

		rangeBox.setEnabled(false);
		rangeBox.addActionListener(new RangeListener(this));

		colorBox.setEnabled(false);
		colorBox.addActionListener(new ColorListener(this));
	}

	@Override
	public void setTemplate(final StructureTmpl tmpl) {
		super.setTemplate(tmpl);
		// With a null template the boxes keep their current selection; otherwise a value not found
		// in the box shows as SelectionAny.
		if (tmpl != null) {
			if (UIToolkit.comboBoxContains(rangeBox, tmpl._range)) {
				rangeBox.setSelectedItem(tmpl._range);
			} else {
				rangeBox.setSelectedItem(IListItem.SelectionAny);
			}
			
			if (UIToolkit.comboBoxContains(colorBox, tmpl._color)) {
				colorBox.setSelectedItem(tmpl._color);
			} else {
				colorBox.setSelectedItem(IListItem.SelectionAny);
			}
		}
	}

	@Override
	public void setEditable(final boolean editable) {
		super.setEditable(editable);
		rangeBox.setEnabled(canEdit());
		colorBox.setEnabled(canEdit());
	}
}
