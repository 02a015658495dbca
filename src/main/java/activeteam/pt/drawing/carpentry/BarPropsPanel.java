/*
 * Displays one carpentry bar's template name and rounded length, plus controls for the polygon's
 * south bar and the bar's end cuts. setBar stores the bar and its parent polygon, hides all
 * door-sill controls and then shows only those that fit the bar's role and the frame type.
 * actionPerformed relies on those stored fields: it changes the south bar profile, cycles the cut
 * styles of both bar ends or clamps the door-sill width. It then reloads the element's UI panel at
 * the bar's auxiliary intersection for every event.
 */
package activeteam.pt.drawing.carpentry;

import activeteam.local.PTMessages;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.drawing.core.CarpentryBar;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.ui.PosIntegerTextField;
import activeteam.ui.UIToolkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One of the CarpentryPolygon's properties panel.
 */
public final class BarPropsPanel
	extends JPanel
	implements ActionListener
{
	/**
	 * Both fields are set by setBar and read by actionPerformed, so setBar must run before any
	 * control fires.
	 */
	private CarpentryBar bar = null;
	private CarpentryPolygon polygon = null;
	private JLabel tmplLabel = new JLabel();
	private JLabel sizeLabel = new JLabel();
	private JCheckBox doorSillCheck = new JCheckBox();
	private JLabel doorSillLabel = null;
	private PosIntegerTextField doorSillWidthField = new PosIntegerTextField("0", 3, 3);
	private JLabel widthLabel = null;
	private JButton setButton = null;
	private JButton cutButton = null;

	/**
	 * Constructor.
	 */
	public BarPropsPanel()
	{
		super(new FlowLayout(FlowLayout.LEFT));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setBackground(Color.WHITE);
		// This compound border replaces the empty border set just above.
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PTMessages.getString("BarData")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		doorSillLabel = new JLabel(PTMessages.getString("height"));
		widthLabel = new JLabel(PTMessages.getString("mm"));

		doorSillCheck.setBackground(Color.WHITE);
		// The checkbox, width field, set button and cut button all report to this panel's
		// actionPerformed; the text field fires when Enter is pressed.
		doorSillCheck.addActionListener(this);
		doorSillWidthField.setToolTipText(PTMessages.getString("PressEnter"));
		doorSillWidthField.addActionListener(this);
		setButton = UIToolkit.createSetBtn();
		setButton.setPreferredSize(new Dimension(22, 19));
		setButton.addActionListener(this);

		cutButton = new JButton(PTMessages.getString("ChangeCut"));
		cutButton.addActionListener(this);

		add(tmplLabel);
		add(sizeLabel);
		add(doorSillCheck);
		add(doorSillLabel);
		add(doorSillWidthField);
		add(widthLabel);
		add(setButton);
		add(cutButton);
	}
	
	/**
	 * Displays bar data in the panel.
	 * @param data CarpentryBar.
	 */
	public final void setBar(CarpentryBar data)
	{
		// The polygon may be null, in which case only the template and length labels are filled.
		bar = data;
		polygon = bar._parentPoly;
		// The length is rounded to whole units before the unit text is appended; for example,
		// 1234.6 shows as "  1235" followed by the mm text.
		sizeLabel.setText("  " + Math.round(data.getLength()) + PTMessages.getString("mm"));
		if (data._barTmpl != null)
			tmplLabel.setText(" " + data._barTmpl);
		else
			tmplLabel.setText("");
		
		// Every door-sill control is hidden first, so nothing left over from the previously shown
		// bar stays visible.
		doorSillCheck.setVisible(false);
		doorSillLabel.setVisible(false);
		doorSillWidthField.setVisible(false);
		setButton.setVisible(false);
		widthLabel.setVisible(false);
		// && binds tighter than ||: the cut button shows for a bead frame in metal material, or
		// when the south bar is a wide bar and this bar is that south bar.
		this.cutButton.setVisible(this.polygon != null && (this.polygon._frameData._frameType == FrameType.BeadFrame && this.polygon._prjElem._appLogic.carpentrySettings.isMetalMaterial() || 
			this.polygon._data._southBarProfileType == ProfileType.WideBar && this.polygon._southBar == bar));
		
		// A missing polygon or a locked element stops here, leaving only the labels and the cut
		// button.
		if (polygon == null || polygon._prjElem.isLocked())
			return;
		
		// The checkbox is offered only for the polygon's south bar.
		if (polygon._southBar.equals(data))
		{
			// The same checkbox serves two purposes: a door sill for a root-fixed polygon,
			// otherwise a wide bar for a door frame.
			if (polygon.isRootFixed())
			{
				doorSillCheck.setVisible(true);
				doorSillCheck.setText(PTMessages.getString("DoorSill") + " ");
				doorSillCheck.setSelected(polygon._data._southBarProfileType == ProfileType.DoorSill);
				// The width field, unit label and set button appear only while a door sill is
				// active.
				if (doorSillCheck.isSelected())
				{
					doorSillLabel.setVisible(true);
					doorSillWidthField.setVisible(true);
					setButton.setVisible(true);
					widthLabel.setVisible(true);
				}
				doorSillWidthField.setText("" + polygon._prjElem._doorsillWidth);
			}
			else if (polygon._frameData.isDoor())
			{
				doorSillCheck.setVisible(true);
				doorSillCheck.setText(PTMessages.getString("WideBarProfile") + " ");
				doorSillCheck.setSelected(polygon._data._southBarProfileType == ProfileType.WideBar);
			}
		}
	}

	/**
	 * Responds to user's interaction with the checkbox, field and buttons.
	 * @param e ActionEvent.
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Checking selects WideBar on door frames and DoorSill otherwise, matching the checkbox
		// text chosen in setBar; unchecking resets the profile to Any.
		if (e.getSource() == doorSillCheck)
		{
			if (doorSillCheck.isSelected())
			{
				if (this.polygon._frameData.isDoor())
					this.polygon.setSouthBarProfile(ProfileType.WideBar);
				else
					this.polygon.setSouthBarProfile(ProfileType.DoorSill);
			}
			else
			{
				this.polygon.setSouthBarProfile(ProfileType.Any);
			}
		}
		else if (e.getSource() == cutButton)
		{
			// Cycle through the cut styles of the bar ends
			if (this.bar._point1._cutStyle == 1)
			{
				// The styles cycle as (1,1) to (3,2) to (2,3) and back to (1,1); any other value
				// of point 1 also resets both ends to 1.
				bar._point1._cutStyle = 3;
				bar._point2._cutStyle = 2;
			}
			else if (this.bar._point1._cutStyle == 3)
			{
				bar._point1._cutStyle = 2;
				bar._point2._cutStyle = 3;				
			}
			else
			{
				bar._point1._cutStyle = 1;
				bar._point2._cutStyle = 1;
			}
		}
		else if (e.getSource() == doorSillWidthField || e.getSource() == setButton)
		{
			// set door sill width, limited to half the height and at least the overlap
			polygon._prjElem._doorsillWidth = Math.min(doorSillWidthField.getIntValue(), polygon.getY() / 2);
			// The upper bound is applied first and the overlap minimum second, so the overlap
			// wins; for example, with Y=800 an entry of 500 becomes 400, and with an overlap of 20
			// an entry of 10 becomes 20.
			int ovrlp = this.polygon._prjElem._appLogic.carpentrySettings.getOverlap(this.polygon._frameData._frameType, this.polygon._frameData._swingType);
			if (polygon._prjElem._doorsillWidth < ovrlp)
				polygon._prjElem._doorsillWidth = ovrlp;
		}
		// Refresh frame after change
		polygon._prjElem._uiPanel.reloadAt(false, bar.getAuxIntersection());
	}
}
