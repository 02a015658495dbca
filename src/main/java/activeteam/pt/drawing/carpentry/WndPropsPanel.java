/*
 * Adds window-specific controls on top of GlassBeadPanel's glass and bead combos: frame type,
 * swing type and opening side, a net template, fittings, and window accessory templates.
 * loadPolygon refills every combo from the polygon while the inherited refreshing flag is set, so
 * the events those programmatic selections fire are ignored by actionPerformed. actionPerformed
 * writes the changed combo back into the polygon's frame data or template fields. It keeps a
 * brother polygon in step for frame and swing type and passes other event sources to
 * GlassBeadPanel. The element's UI panel is reloaded only when the type, swing or opening side
 * changed.
 */
package activeteam.pt.drawing.carpentry;

import activeteam.core.IListItem;
import activeteam.local.PTMessages;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.SwingType;
import activeteam.pt.core.TmplType;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.tmpl.logic.TemplateLogic;
import activeteam.pt.tmpl.core.NetTmpl;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.toolkit.LogWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * One of the CarpentryPolygon's properties panel.
 */
public final class WndPropsPanel
	extends GlassBeadPanel
	implements ActionListener
{
	// Data objects
	private JComboBox frameTypeBox = new JComboBox();
	private JComboBox swingTypeBox = new JComboBox();
	private JComboBox openToBox = new JComboBox();
	/**
	 * Sits under the Accessories label; it is filled with TmplType.Wnd templates and its selection
	 * is stored in _wndTmpl.
	 */
	private JComboBox wndTmplBox = new JComboBox();
	/**
	 * Filled with TmplType.Fitting templates; its selection is stored in _fittingTmpl as a
	 * WndTmpl.
	 */
	private JComboBox fittingsBox = new JComboBox();
	private JComboBox netTmplBox = new JComboBox();

	/**
	 * Constructor.
	 */
	public WndPropsPanel()
	{
		super(false);
		
		// Init the surrounding panel
		JPanel surroPanel = new JPanel(new GridLayout(4, 1, 5, 0));
		// A 4-by-1 grid stacks four rows: general frame properties, glass/bead/net templates,
		// fittings and accessories.
		surroPanel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(PTMessages.getString("WndData")), 
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		surroPanel.setBackground(Color.WHITE);
		
		// Panel 1 with general properties
		JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mainPanel.setBackground(Color.WHITE);

		// Main frame properties
		frameTypeBox.addItem(PTMessages.getString("Wnd"));
		// Item order must follow FrameType numbering, because loadPolygon selects by
		// _frameType.value() and actionPerformed converts back with FrameType.getType(index).
		frameTypeBox.addItem(PTMessages.getString("Door"));
		frameTypeBox.addItem(PTMessages.getString("IntDoor"));
		frameTypeBox.addItem(PTMessages.getString("BalconyDoor"));
		frameTypeBox.addActionListener(this);
		mainPanel.add(frameTypeBox);
		
		// Swinging properties
		mainPanel.add(new JLabel(" " + PTMessages.getString("SwingingType") + " "));
		// The items are not added here; loadPolygon refills them for each polygon, depending on
		// whether it has a brother and on the frame type.
		swingTypeBox.setMaximumRowCount(8);
		swingTypeBox.addActionListener(this);
		mainPanel.add(swingTypeBox);

		// Open-to properties
		mainPanel.add(new JLabel("  "));
		// The order must follow OpeningType numbering, since the selected index is converted with
		// OpeningType.getType.
		openToBox.addItem(PTMessages.getString("toLeft"));
		openToBox.addItem(PTMessages.getString("toRight"));
		openToBox.addActionListener(this);
		mainPanel.add(openToBox);
		
		// Add first panel
		surroPanel.add(mainPanel);

		// Panel 2 with glass and bead templates
		mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// addCombos from GlassBeadPanel places the glass and bead template combos in this row,
		// ahead of the net template combo.
		mainPanel.setBackground(Color.WHITE);
		// Add bead and glass template combos
		addCombos(mainPanel);
		// Add net template
		netTmplBox.setMaximumRowCount(8);
		netTmplBox.addActionListener(this);
		mainPanel.add(netTmplBox);
		// Add second panel
		surroPanel.add(mainPanel);

		// Panel 3 with fittings
		mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mainPanel.setBackground(Color.WHITE);
		mainPanel.add(new JLabel(PTMessages.getString("Fittings") + ": "));
		fittingsBox.setMaximumRowCount(8);
		fittingsBox.addActionListener(this);
		mainPanel.add(fittingsBox);
		// Add third panel
		surroPanel.add(mainPanel);

		// Panel 4 with accessories
		mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mainPanel.setBackground(Color.WHITE);
		mainPanel.add(new JLabel(PTMessages.getString("Accessories") + ": "));
		wndTmplBox.setMaximumRowCount(8);
		wndTmplBox.addActionListener(this);
		mainPanel.add(wndTmplBox);
		// Add fourth panel
		surroPanel.add(mainPanel);
		
		// Add surrounding panel
		add(surroPanel, BorderLayout.NORTH);
	}
	
	/**
	 * Displays polygon data in the panel.
	 */
	@Override
	public final void loadPolygon(CarpentryPolygon data)
	{
		// Runs first; the rest of this method works on the inherited polygon field rather than on
		// the data argument.
		super.loadPolygon(data);
		// Stays set until the end of the method, so that the selection changes below do not write
		// back into the polygon.
		refreshing = true;

		frameTypeBox.setSelectedIndex(data._frameData._frameType.value());

		openToBox.setSelectedIndex(data._frameData._openTo.value());
		// The opening side matters only for swing types that can turn, so the combo is hidden
		// otherwise.
		openToBox.setVisible(data._frameData._swingType.canTurn());

		swingTypeBox.removeAllItems();
		// With a brother the list starts at NoLever, so the index equals the swing type value;
		// without one it starts at TurnOnly, so the index is the value minus one.
		if (polygon.hasBrother())
		{
			swingTypeBox.addItem(PTMessages.getString("NoLever"));
			swingTypeBox.addItem(PTMessages.getString("TurnOnly"));
			swingTypeBox.addItem(PTMessages.getString("TiltAndTurn"));
		}
		else
		{
			// Doors offer only turn and tilt-and-turn; windows without a brother also offer Up and
			// Down.
			if (polygon._frameData.isDoor())
			{
				swingTypeBox.addItem(PTMessages.getString("TurnOnly"));
				swingTypeBox.addItem(PTMessages.getString("TiltAndTurn"));
			}
			else
			{
				swingTypeBox.addItem(PTMessages.getString("TurnOnly"));
				swingTypeBox.addItem(PTMessages.getString("TiltAndTurn"));
				swingTypeBox.addItem(PTMessages.getString("Up"));
				swingTypeBox.addItem(PTMessages.getString("Down"));
			}
		}
		// Index 0 is selected first, then replaced with the polygon's actual swing type below.
		swingTypeBox.setSelectedIndex(0);

		if (polygon.hasBrother())
		{
			swingTypeBox.setSelectedIndex(polygon._frameData._swingType.value());
			// For paired frames the opening side cannot be edited here.
			openToBox.setEnabled(false);
		}
		else
		{
			swingTypeBox.setSelectedIndex(polygon._frameData._swingType.value()-1);
			openToBox.setEnabled(true);
		}

		// Accessory templates are filtered by the element's fitting range and color, with the
		// polygon's current template preselected.
		MaterialComboBoxes.fill(wndTmplBox, polygon._prjElem._tmplLogic, TmplType.Wnd, polygon, polygon._prjElem._fittingRange, polygon._prjElem._color, polygon._data._wndTmpl);
		
		// Fittings are filtered by fitting range only; any color is accepted.
		MaterialComboBoxes.fill(fittingsBox, polygon._prjElem._tmplLogic, TmplType.Fitting, polygon, polygon._prjElem._fittingRange, IListItem.SelectionAny, polygon._data._fittingTmpl);
		
		// Net templates compatible with the frame size, color and frame type
		TemplateLogic tmplLogic = polygon._prjElem._tmplLogic;
		String color = polygon._prjElem._color;
		NetTmpl selectedNet = polygon._data._netTmpl;
		netTmplBox.removeAllItems();
		// Net templates are filtered by this panel rather than by MaterialComboBoxes: each must
		// fit the polygon size, the element color and the frame type.
		LinkedList list = tmplLogic.getTemplates(TmplType.Net);
		int index = 0;
		for (IListItem item : (LinkedList<IListItem>) list)
		{
			NetTmpl netTmpl = (NetTmpl) item;
			if (netTmpl.isCompatibleWith(polygon.getX(), polygon.getY())
				&& netTmpl.isCompatibleWith(IListItem.SelectionAny, IListItem.SelectionAny, color)
				&& netTmpl.isCompatibleWith(polygon._frameData._frameType))
			{
				// Inserting at a running index keeps the matching templates in the order
				// getTemplates returned them.
				netTmplBox.insertItemAt(netTmpl, index);
				index++;
			}
		}
		netTmplBox.setSelectedItem(selectedNet);

		refreshing = false;
	}

	/**
	 * Responds to user's interaction with the comboboxes, fields and checkboxes.
	 * This overrides GlassBeadPanel implementation.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Ignores the events fired by loadPolygon's own selection changes.
		if (refreshing)
			return;
		// doRefresh asks for a plain reload; typeChanged is also passed to reloadAt so that frames
		// depending on this one are refreshed too.
		boolean doRefresh = false;
		boolean typeChanged = false;
		
		// react only to element drawn in drawing window.
		if (polygon != null)
		{
			// Writes the side only when it differs from the stored OpeningType, and marks the
			// frame for reload.
			if (e.getSource() == openToBox)
			{
				// Check whether it's the same
				if (polygon._frameData._openTo != OpeningType.getType(openToBox.getSelectedIndex()))
				{
					// Store change
					polygon._frameData._openTo = OpeningType.getType(openToBox.getSelectedIndex());
					doRefresh = true;
				}
			}
			if (e.getSource() == frameTypeBox)
			{
				// Check whether it's the same
				if (polygon._frameData._frameType != FrameType.getType(frameTypeBox.getSelectedIndex()))
				{
					// The brother gets the same frame type, so a pair never mixes window and door
					// types.
					polygon._frameData._frameType = FrameType.getType(frameTypeBox.getSelectedIndex());
					// A door whose current swing cannot turn is forced to TurnOnly.
					if (polygon.hasBrother())
						polygon._brotherPoly._frameData._frameType = polygon._frameData._frameType;
					// doors only turn
					if (polygon._frameData.isDoor() && !polygon._frameData._swingType.canTurn())
						polygon._frameData._swingType = SwingType.TurnOnly;
					
					typeChanged = true;
					
					// Modify refresh flag; this will trigger refresh of dependent frames.
					doRefresh = true;
				}
			}
			else if (e.getSource() == swingTypeBox)
			{
				// Both stay None for an index outside 0 to 2.
				SwingType newMainType = SwingType.None;
				SwingType newBrotherType = SwingType.None;
				if (polygon.hasBrother())
				{
					// Index 0 makes the main frame NoLever and the brother TiltTurn; index 1 gives
					// TurnOnly and index 2 gives TiltTurn to the main frame, each with a NoLever
					// brother.
					switch (swingTypeBox.getSelectedIndex())
					{
						case 0:
							newMainType = SwingType.NoLever;
							newBrotherType = SwingType.TiltTurn;
							break;
						case 1:
							newMainType = SwingType.TurnOnly;
							newBrotherType = SwingType.NoLever;
							break;
						case 2:
							newMainType = SwingType.TiltTurn;
							newBrotherType = SwingType.NoLever;
							break;
						default:
							newMainType = SwingType.None;
							newBrotherType = SwingType.None;
							break;
					}
					// Assign new types if different
					if (newMainType != polygon._frameData._swingType)
					{
						// Assign according to what frame we have
						polygon._frameData._swingType = newMainType;
						// Only the main frame's type is compared; the brother's type is always
						// rewritten together with it.
						polygon._brotherPoly._frameData._swingType = newBrotherType;
						// Set refresh flag to redraw the frame
						doRefresh = true;						
					}
				}
				else // Only one frame
				{
					// for no-brother frames index increments by one 
					SwingType newType = SwingType.getType(swingTypeBox.getSelectedIndex()+1);
					// Undoes the offset used in loadPolygon: index 0 (TurnOnly) maps to
					// getType(1), and index 1 (TiltAndTurn) maps to getType(2).
					if (newType != polygon._frameData._swingType)
					{
						polygon._frameData._swingType = newType;
						// Visibility tracks canTurn directly here, matching the rule used in
						// loadPolygon.
						openToBox.setVisible(polygon._frameData._swingType.canTurn());
						// Set refresh flag to redraw the frame
						doRefresh = true;
					}
				}
			}
			else if (e.getSource() == netTmplBox)
			{
				// A net template change is stored without triggering a reload; a null selection
				// clears the template.
				Object selectedItem = netTmplBox.getSelectedItem();
				// Check if selection actually changed
				if (selectedItem == null || selectedItem.equals(polygon._data._netTmpl) == false)
				{
					// Assign new template
					polygon._data._netTmpl = (NetTmpl) selectedItem;
				}
			}
			else if (e.getSource() == wndTmplBox)
			{
				Object selectedItem = wndTmplBox.getSelectedItem();
				// Check if selection actually changed
				if (selectedItem == null || selectedItem.equals(polygon._data._wndTmpl) == false)
				{
					// Assign new template
					polygon._data._wndTmpl = (WndTmpl) selectedItem;
					// An incompatible size is logged at level 1 and reported in an information
					// dialog, but the selection is kept.
					if (polygon._data._wndTmpl != null && polygon._data._wndTmpl.isCompatibleWith(polygon.getX(), polygon.getY()) == false)
					{
						LogWriter.printLog(1, "The selected materials are incompatible with the size of the movable frame!: ("
							+ polygon.getX() + ", " + polygon.getY() + ")", null);
						JOptionPane.showMessageDialog(this, PTMessages.getString("IncompatMaterials"),
							PTMessages.getString("Attention"), JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
			else if (e.getSource() == fittingsBox)
			{
				Object selectedItem = fittingsBox.getSelectedItem();
				// Check if selection actually changed
				if (selectedItem == null || selectedItem.equals(polygon._data._fittingTmpl) == false)
				{
					// Assign new template
					polygon._data._fittingTmpl = (WndTmpl) selectedItem;
					// Same size check as for accessories: the fittings choice is kept even when it
					// does not fit.
					if (polygon._data._fittingTmpl != null && polygon._data._fittingTmpl.isCompatibleWith(polygon.getX(), polygon.getY()) == false)
					{
						LogWriter.printLog(1, "The selected materials are incompatible with the size of the movable frame!: ("
							+ polygon.getX() + ", " + polygon.getY() + ")", null);
						JOptionPane.showMessageDialog(this, PTMessages.getString("IncompatMaterials"),
							PTMessages.getString("Attention"), JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
			else
			{
				// let super class to change bead data
				super.actionPerformed(e);
			}
			
			// Refresh frame after change
			if (doRefresh || typeChanged)
			{
				// Reloads only after type, swing or opening side changes; the redraw flag below is
				// set after every handled event, whatever its source.
				polygon._prjElem._uiPanel.reloadAt(typeChanged, polygon.getMidPoint());
			}
			// Set undo/redo set editable
			polygon._prjElem._uiPanel.setRedraw(true);
		}
	}
}
