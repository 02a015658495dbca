/*
 * Lets the user pick a polygon shape for a carpentry element, type its dimensions in millimetres
 * and see a scaled drawing of the result. A list selection reaches valueChanged, which calls
 * setShapeType to rebuild the field grid with default values and, once an element is loaded,
 * updatePreview; the Preview button takes the same updatePreview path. updatePreview runs apply,
 * which passes every field value and the current shapeType to the ShapeBuilder made in
 * loadElement, then shows the element's new draw panel zoomed. loadElement must run before fields
 * are focused or apply is called, since both use the element.
 */
package activeteam.pt.prj.ui.carpentry;

import activeteam.local.PTMessages;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.drawing.core.ShapeBuilder;
import activeteam.pt.drawing.core.ShapeResult;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.PolygonShape;
import activeteam.ui.PosIntegerTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel to set the standard dimensions of a {@link CarpentryPrjElem}. <br>
 * The panel contains a shape type list, the fields related to dimension setting for the given shape
 * and a preview of the drawing built from those dimensions.
 */
@SuppressWarnings("serial")
public final class ElemDimensionPanel extends JPanel implements ElemEditor, ActionListener,
		FocusListener, ListSelectionListener {

	/**
	 * Length in millimetres given by the constructor and passed unchanged to each ShapeBuilder
	 * created in loadElement.
	 */
	private int maxLength = 0;
	
	/**
	 * Stays null until loadElement; setShapeType checks it so that no preview is built while the
	 * constructor lays out the initial shape.
	 */
	private CarpentryPrjElem element = null;

	/**
	 * Shape whose fields are shown; apply passes it to the builder and focusGained uses it to
	 * choose which frame bar a field belongs to.
	 */
	private PolygonShape shapeType = PolygonShape.Rectangle;

	/**
	 * Bound to the loaded element and replaced on every loadElement call.
	 */
	private ShapeBuilder drawing = null;

	private ElemTypeList typeList = null;

	private JPanel dimensionsPanel = new JPanel(new BorderLayout());

	/**
	 * Replaced by a grid sized for the chosen shape in setShapeType, which already runs before the
	 * constructor returns.
	 */
	private JPanel fieldsPanel = new JPanel(new GridLayout(8, 2, 2, 0));

	/**
	 * Holds the element's draw panel after a successful apply; left empty for Custom.
	 */
	private JPanel previewPanel = new JPanel(new BorderLayout());

	/**
	 * Flow panel holding the Preview button with the red message label right after it.
	 */
	private JPanel buttonPanel = null;

	private JButton previewButton = new JButton("Preview");
	/**
	 * Shows errors from apply in red; cleared on each shape change and after each successful
	 * preview.
	 */
	private JLabel messageLabel = new JLabel("");

	
	// defined user editable fields
	private PosIntegerTextField lengthField = new PosIntegerTextField("", 6, 6);

	private PosIntegerTextField topLengthField = new PosIntegerTextField("", 6, 6);

	private PosIntegerTextField bottomLengthField = new PosIntegerTextField("", 6, 6);

	private PosIntegerTextField leftEdgeField = new PosIntegerTextField("", 6, 6);

	private PosIntegerTextField heightField = new PosIntegerTextField("", 6, 6);

	private PosIntegerTextField leftHeightField = new PosIntegerTextField("", 6, 6);

	private PosIntegerTextField rightHeightField = new PosIntegerTextField("", 6, 6);

	private PosIntegerTextField arcHeightField = new PosIntegerTextField("", 6, 6);

	/**
	 * Used only by NGon; setShapeType gives it a value for NGon but does not reset it to 0 for
	 * other shapes, so apply keeps passing its last value.
	 */
	private PosIntegerTextField radiusField = new PosIntegerTextField("", 6, 6);

	/**
	 * Edge count of the NGon, shown without a millimetre label.
	 */
	private PosIntegerTextField edgesField = new PosIntegerTextField("", 6, 6);

	/**
	 * Construct the framework for the draw panel, define all its
	 * components, and draw components in proper places.
	 */
	public ElemDimensionPanel(int maxLengthMm) {
		super(new BorderLayout());
		setSize(400, 500);
		maxLength = maxLengthMm;
		// Each dimension field reports focus to focusGained, which highlights the matching frame
		// bar and selects the field text.
		lengthField.addFocusListener(this);
		topLengthField.addFocusListener(this);
		bottomLengthField.addFocusListener(this);
		leftEdgeField.addFocusListener(this);
		heightField.addFocusListener(this);
		leftHeightField.addFocusListener(this);
		rightHeightField.addFocusListener(this);
		arcHeightField.addFocusListener(this);
		radiusField.addFocusListener(this);
		edgesField.addFocusListener(this);
		typeList = new ElemTypeList(this);
		previewPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		previewPanel.setPreferredSize(new Dimension(300, 300));
		previewPanel.setBackground(Color.WHITE);
		previewButton.addActionListener(this);
		messageLabel.setForeground(Color.RED);
		messageLabel.setBorder(BorderFactory.createEmptyBorder(5, 15,
				5, 15));
		buttonPanel = wrapComponent(previewButton);
		buttonPanel.add(messageLabel);
		// This first arrangement is rebuilt by setShapeType at the end of the constructor in the
		// same NORTH, CENTER, SOUTH order.
		dimensionsPanel.add(fieldsPanel, BorderLayout.NORTH);
		dimensionsPanel.add(previewPanel, BorderLayout.CENTER);
		dimensionsPanel.add(buttonPanel, BorderLayout.SOUTH);
		JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, typeList,
				dimensionsPanel);
		pane.setDividerSize(2);
		add(pane, BorderLayout.CENTER);
		// No element is loaded yet, so this only lays out the Rectangle fields (length 2000,
		// height 1500) and skips the preview.
		setShapeType(PolygonShape.Rectangle);
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		// Intermediate events fired while the selection is still changing are ignored, so the grid
		// is rebuilt once per final choice; the list index is mapped to a shape by
		// PolygonShape.fromIndex.
		if (!event.getValueIsAdjusting()) {
			setShapeType(PolygonShape.fromIndex(typeList.getSelectedShapeIndex()));
		}
	}

	@Override
	public final void loadElement(CarpentryPrj prj, CarpentryPrjElem elem) {
		element = elem;
		// A fresh builder ties later apply calls to this element and its frame profile, with
		// maxLength passed through.
		drawing = new ShapeBuilder(element, element._frameProfile, 250.0, maxLength);
		// For a locked shape the list's shape entries are disabled, so the user cannot switch to
		// another shape.
		if (element.isShapeLocked()) {
			typeList.setShapesEnabled(false);
		}
		typeList.selectShape(0);
	}
	
	/**
	 * Highlights the edge of associate wall in draw panel when focus is gained
	 * by any of the dimensions filed.
	 */
	@Override
	public final void focusGained(FocusEvent event) {
		// Length is the bottom edge only for the shapes listed; for other shapes showing it, such
		// as Rhombus, nothing is highlighted.
		if (event.getSource() == lengthField) {
			if (shapeType == PolygonShape.Rectangle
					|| shapeType == PolygonShape.RectangleTrapezeTurned
					|| shapeType == PolygonShape.Triangle
					|| shapeType == PolygonShape.RectangleTriangleRight
					|| shapeType == PolygonShape.RectangleTriangleLeft
					|| shapeType == PolygonShape.TopArcade
					|| shapeType == PolygonShape.Arcade) {
				element._uiPanel.setSelection(element._rootFrame._southBar, false);
			}
		} else if (event.getSource() == leftEdgeField) {
			if (shapeType == PolygonShape.Trapeze
					|| shapeType == PolygonShape.Triangle) {
				element._uiPanel.setSelection(element._rootFrame._westBar, false);
			}
		} else if (event.getSource() == topLengthField) {
			element._uiPanel.setSelection(element._rootFrame._northBar, false);
		} else if (event.getSource() == bottomLengthField) {
			element._uiPanel.setSelection(element._rootFrame._southBar, false);
		} else if (event.getSource() == heightField) {
			// Height maps to the west bar for the first group and to the east bar for the
			// right-hand trapeze and triangle; Trapeze and the other shapes highlight nothing.
			if (shapeType == PolygonShape.Rectangle
					|| shapeType == PolygonShape.RectangleTrapezeLeft
					|| shapeType == PolygonShape.RectangleTriangleLeft
					|| shapeType == PolygonShape.TopArcade) {
				element._uiPanel.setSelection(element._rootFrame._westBar, false);
			} else if (shapeType == PolygonShape.RectangleTrapezeRigth
					|| shapeType == PolygonShape.RectangleTriangleRight) {
				element._uiPanel.setSelection(element._rootFrame._eastBar, false);
			}
		} else if (event.getSource() == leftHeightField) {
			element._uiPanel.setSelection(element._rootFrame._westBar, false);
		} else if (event.getSource() == rightHeightField) {
			element._uiPanel.setSelection(element._rootFrame._eastBar, false);
		}
		// Selecting all text lets typing replace the old value instead of appending to it; this
		// runs for every field, whether or not a bar was highlighted.
		if (event.getSource() instanceof JTextField) {
			((JTextField) event.getSource()).selectAll();
		}
	}

	@Override
	public final void focusLost(FocusEvent event) {
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		updatePreview();
	}

	@Override
	public final boolean apply() {
		// All ten fields are read, including ones hidden for the current shape; setShapeType has
		// set the hidden length, height, arc, edge and side fields to 0.
		int length = lengthField.getIntValue();
		int topLength = topLengthField.getIntValue();
		int bottomLength = bottomLengthField.getIntValue();
		int height = heightField.getIntValue();
		int rightHeight = rightHeightField.getIntValue();
		int leftHeight = leftHeightField.getIntValue();
		int leftEdge = leftEdgeField.getIntValue();
		int arcHeight = arcHeightField.getIntValue();
		int radius = radiusField.getIntValue();
		int edges = edgesField.getIntValue();
		ShapeResult result = drawing.build(length, topLength, bottomLength,
				leftEdge, height, leftHeight, rightHeight, arcHeight, radius,
				edges, shapeType);
		// On success the element gets a new draw panel even when the shape then fails
		// isShapeValid.
		if (result == ShapeResult.Success) {			
			element._uiPanel = new CarpentryDrawPanel(element);
			// Custom returns true without the validity check.
			if (shapeType == PolygonShape.Custom || element.isShapeValid()) {
				return true;
			}
		}
		// Each field-specific error puts the message up and focuses that field; a Success result
		// whose shape is invalid falls to the default case and shows the generic DrawingErr
		// message.
		switch (result) {
		case WidthErr:
			showInvalidField(lengthField);
			break;
		case HeightErr:
			showInvalidField(heightField);
			break;
		case TopWidthErr:
			showInvalidField(topLengthField);
			break;
		case BottomWidthErr:
			showInvalidField(bottomLengthField);
			break;
		case RightHeightErr:
			showInvalidField(rightHeightField);
			break;
		case LeftHeightErr:
			showInvalidField(leftHeightField);
			break;
		case LeftEdgeLengthErr:
			showInvalidField(leftEdgeField);
			break;
		case ArcHeightErr:
			showInvalidField(arcHeightField);
			break;
		default:
			messageLabel.setText(PTMessages.getString("DrawingErr"));
			break;
		}
		return false;
	}

	/**
	 * Displays user interface appropriate to shape given. 
	 * 
	 * @param shapeType The type of shape of which dimension customization
	 * has to be performed.
	 */
	private void setShapeType(PolygonShape shapeType) {
		this.shapeType = shapeType;
		// rowCount equals the label-field pairs the shape shows, e.g. Triangle has length, left
		// edge and height, so 3; Rectangle, Rhombus, Arcade, NGon and the right-angle triangles
		// keep the default of 2.
		int rowCount = 2;
		switch (shapeType) {
		case RectangleTrapezeLeft:
		case RectangleTrapezeRigth:
		case RectangleTrapezeTurned:
		case Triangle:
		case TopArcade:
			rowCount = 3;
			break;
		case CornerMissingRectangle:
		case Trapeze:
			rowCount = 4;
			break;
		case TwoCornersMissingRectangle:
			rowCount = 6;
			break;
		case Custom:
			rowCount = 1;
			break;
		default:
			break;
		}
		// A new grid is made each time because the row count differs per shape; each row holds a
		// label and its field.
		fieldsPanel = new JPanel(new GridLayout(rowCount, 2, 0, 0));
		fieldsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(PTMessages.getString("Drawing")),
				BorderFactory.createEmptyBorder(5, 15, 5, 15)));
		// Resetting first means apply sees 0 for any of these fields the new shape does not
		// display, not a value left from the previous shape.
		lengthField.setText("0");
		heightField.setText("0");
		arcHeightField.setText("0");
		topLengthField.setText("0");
		bottomLengthField.setText("0");
		leftHeightField.setText("0");
		rightHeightField.setText("0");
		leftEdgeField.setText("0");
		messageLabel.setText("");
		switch (shapeType) {
		case Rectangle:
		case RectangleTriangleLeft:
		case RectangleTriangleRight:
		case Triangle:
		case Rhombus:
		case TopArcade:
			// Defaults are in millimetres, e.g. Rectangle starts at 2000 by 1500 and TopArcade
			// adds a 500 arc height as its third row.
			lengthField.setText("2000");
			fieldsPanel.add(new JLabel(PTMessages.getString("Length")));
			fieldsPanel.add(wrapWithUnit(lengthField));
			if (shapeType == PolygonShape.Triangle) {
				leftEdgeField.setText("1800");
				fieldsPanel.add(new JLabel(PTMessages.getString("LeftEdgeLength")));
				fieldsPanel.add(wrapWithUnit(leftEdgeField));
			}
			heightField.setText("1500");
			fieldsPanel.add(new JLabel(PTMessages.getString("Height")));
			fieldsPanel.add(wrapWithUnit(heightField));
			if (shapeType == PolygonShape.TopArcade) {
				arcHeightField.setText("500");
				fieldsPanel.add(new JLabel(PTMessages.getString("ArcHeight")));
				fieldsPanel.add(wrapWithUnit(arcHeightField));
			}
			break;
		case RectangleTrapezeLeft:
		case RectangleTrapezeRigth:
			topLengthField.setText("1500");
			bottomLengthField.setText("2000");
			heightField.setText("1500");
			fieldsPanel.add(new JLabel(PTMessages.getString("TopLength")));
			fieldsPanel.add(wrapWithUnit(topLengthField));
			fieldsPanel.add(new JLabel(PTMessages.getString("BottomLength")));
			fieldsPanel.add(wrapWithUnit(bottomLengthField));
			fieldsPanel.add(new JLabel(PTMessages.getString("Height")));
			fieldsPanel.add(wrapWithUnit(heightField));
			break;
		case RectangleTrapezeTurned:
			lengthField.setText("2000");
			leftHeightField.setText("1000");
			rightHeightField.setText("1500");
			fieldsPanel.add(new JLabel(PTMessages.getString("Length")));
			fieldsPanel.add(wrapWithUnit(lengthField));
			fieldsPanel.add(new JLabel(PTMessages.getString("LeftHeight")));
			fieldsPanel.add(wrapWithUnit(leftHeightField));
			fieldsPanel.add(new JLabel(PTMessages.getString("RightHeight")));
			fieldsPanel.add(wrapWithUnit(rightHeightField));
			break;
		case CornerMissingRectangle:
			topLengthField.setText("1500");
			bottomLengthField.setText("2000");
			leftHeightField.setText("1500");
			rightHeightField.setText("1000");
			fieldsPanel.add(new JLabel(PTMessages.getString("TopLength")));
			fieldsPanel.add(wrapWithUnit(topLengthField));
			fieldsPanel.add(new JLabel(PTMessages.getString("BottomLength")));
			fieldsPanel.add(wrapWithUnit(bottomLengthField));
			fieldsPanel.add(new JLabel(PTMessages.getString("LeftHeight")));
			fieldsPanel.add(wrapWithUnit(leftHeightField));
			fieldsPanel.add(new JLabel(PTMessages.getString("RightHeight")));
			fieldsPanel.add(wrapWithUnit(rightHeightField));
			break;
		case TwoCornersMissingRectangle:
		case Trapeze:
			topLengthField.setText("1000");
			bottomLengthField.setText("2000");
			leftEdgeField.setText("1600");
			heightField.setText("1500");
			// Reuses the Trapeze defaults but lowers the left edge from 1600 to 800 and sets both
			// side heights to 1000, giving its six rows.
			if (shapeType == PolygonShape.TwoCornersMissingRectangle) {
				leftEdgeField.setText("800");
				leftHeightField.setText("1000");
				rightHeightField.setText("1000");
			}
			fieldsPanel.add(new JLabel(PTMessages.getString("TopLength")));
			fieldsPanel.add(wrapWithUnit(topLengthField));
			fieldsPanel.add(new JLabel(PTMessages.getString("BottomLength")));
			fieldsPanel.add(wrapWithUnit(bottomLengthField));
			fieldsPanel.add(new JLabel(PTMessages.getString("LeftEdgeLength")));
			fieldsPanel.add(wrapWithUnit(leftEdgeField));
			fieldsPanel.add(new JLabel(PTMessages.getString("Height")));
			fieldsPanel.add(wrapWithUnit(heightField));
			if (shapeType == PolygonShape.TwoCornersMissingRectangle) {
				fieldsPanel.add(new JLabel(PTMessages.getString("LeftHeight")));
				fieldsPanel.add(wrapWithUnit(leftHeightField));
				fieldsPanel.add(new JLabel(PTMessages.getString("RightHeight")));
				fieldsPanel.add(wrapWithUnit(rightHeightField));
			}
			break;
		case Arcade:
			lengthField.setText("1500");
			arcHeightField.setText("500");
			fieldsPanel.add(new JLabel(PTMessages.getString("Length")));
			fieldsPanel.add(wrapWithUnit(lengthField));
			fieldsPanel.add(new JLabel(PTMessages.getString("ArcHeight")));
			fieldsPanel.add(wrapWithUnit(arcHeightField));
			break;
		case NGon:
			radiusField.setText("800");
			edgesField.setText("8");
			fieldsPanel.add(new JLabel(PTMessages.getString("Radius")));
			fieldsPanel.add(wrapWithUnit(radiusField));
			fieldsPanel.add(new JLabel(PTMessages.getString("Edges")));
			// The edge count is a plain number, so it is wrapped without the mm label.
			fieldsPanel.add(wrapComponent(edgesField));
			break;
		default:
			// Custom and any shape not listed above show only a prompt to draw the frame, filling
			// the single row.
			fieldsPanel.add(new JLabel("   "
					+ PTMessages.getString("DrawFrame")), BorderLayout.CENTER);
			break;
		}
		// Preview only after loadElement, because apply needs the element and its builder.
		if (element != null) {
			updatePreview();
		}
		// Clearing and re-adding all three parts puts the new fieldsPanel at NORTH in place of the
		// old one; validate then lays the panel out for the new row count.
		dimensionsPanel.removeAll();
		dimensionsPanel.add(fieldsPanel, BorderLayout.NORTH);
		dimensionsPanel.add(previewPanel, BorderLayout.CENTER);
		dimensionsPanel.add(buttonPanel, BorderLayout.SOUTH);
		dimensionsPanel.validate();
		dimensionsPanel.repaint();
	}

	/**
	 * Displays error in field  
	 * 
	 * @param field Field holding the invalid dimension.
	 */
	private void showInvalidField(PosIntegerTextField field) {
		messageLabel.setText(PTMessages.getString("InvalidDim"));
		// When focus arrives, focusGained also runs and highlights the frame bar tied to this
		// field where the shape has one.
		field.requestFocus();
		field.selectAll();
	}

	/**
	 * Return panel containing filed followed by appropriate unit
	 * of dimension
	 * 
	 * @param field Field added in panel to be returned.
	 * @return panel containing filed followed by appropriate "mm" unit
	 * of dimension
	 */
	private static JPanel wrapWithUnit(JTextField field) {
		// Leading alignment keeps the field left-aligned in its grid cell, with the localized mm
		// label right after it.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(field);
		panel.add(new JLabel(PTMessages.getString("mm")));
		return panel;
	}
	
	/**
	 * Returns an element wrapped in panel
	 * 
	 * @param component Component added in panel to be returned
	 * @return an element wrapped in panel
	 */
	private static JPanel wrapComponent(JComponent component) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(component);
		return panel;
	}

	/**
	 * Update preview i.e. carpentry wall dimensions according to given ones
	 */
	private void updatePreview() {
		// If apply fails, nothing here changes: apply has already shown the error and focused the
		// field, and the previous preview stays.
		if (apply()) {
			previewPanel.removeAll();
			// zoom relative to a 2000 mm reference side
			double side = Math.max(element._rootFrame.getFrameWidth(),
				   				   element._rootFrame.getFrameHeight());
			// zoom works out to 9 * side / 2000: a 2000 mm frame gives scale 1 and zoom 9, a 4000
			// mm frame gives scale 0.5 and zoom 18.
			double scale = 2000 / side;
			double space = 9;
			double zoom = space / scale;
			// an empty frame (Custom, drawn afterwards) has nothing to preview
			if (shapeType != PolygonShape.Custom) {
				// The draw panel just created by apply is rescaled and added in place of whatever
				// removeAll cleared.
				element._uiPanel.rescale(zoom);
				previewPanel.add(element._uiPanel, BorderLayout.CENTER);
			}
			previewPanel.validate();
			previewPanel.repaint();
			// Clears any earlier error once the preview is shown.
			messageLabel.setText("");
		}
	}
}
