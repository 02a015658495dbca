package activeteam.pt.drawing.carpentry;

import activeteam.pt.drawing.core.CarpentryArc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that switches the arc of the edited bar.
 */
final class ArcEditListener
	implements ActionListener
{
	/**
	 * The owner's current bar is read on every event, so this listener always acts on whatever bar
	 * the panel is editing at that moment.
	 */
	private CarpentryBarPanel owner = null;

	/**
	 * Constructor.
	 */
	ArcEditListener(CarpentryBarPanel owner)
	{
		this.owner = owner;
	}

	/**
	 * Switches the arc when the edited bar is an arc segment.
	 */
	@Override
    public final void actionPerformed(ActionEvent evt)
    {
		// react only to arc segment drawn in drawing window.
		if (owner._curBar != null && owner._curBar instanceof CarpentryArc)
		{
			((CarpentryArc) owner._curBar).switchArc();
			// Save changes
			this.owner._curElement._uiPanel.setRedraw(true);
		}
    }
}
