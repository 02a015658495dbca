/*
 * Shows and edits one bar of a carpentry polygon. loadBar copies the bar's end-point offsets and
 * arc height into the fields. actionPerformed runs on Enter in a field or a click on a set button:
 * it moves the second end point relative to the first. It then either turns a line into an arc,
 * turns an arc into a line by swapping the bar in its polygon's list, or changes the arc height.
 * Finally it reselects the bar through the element's UI panel, so setElement must be called before
 * any edit is applied.
 */
package activeteam.pt.drawing.carpentry;

import activeteam.local.PTMessages;
import activeteam.pt.drawing.core.BasicCarpentryBar;
import activeteam.pt.drawing.core.CarpentryArc;
import activeteam.pt.drawing.core.CarpentryLine;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.toolkit.LogWriter;
import activeteam.ui.IntegerTextField;
import activeteam.ui.PosIntegerTextField;
import activeteam.ui.UIToolkit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The UI panel to specify the data of a line.
 * It is displayed when a line is selected.
 */
public final class CarpentryBarPanel extends JPanel implements ActionListener
{
  /**
   * Supplies the UI panel used to reselect the bar after every edit or failed conversion.
   */
  CarpentryPrjElem _curElement = null;
  /**
   * The bar being edited; it is replaced when a line turns into an arc or back.
   */
  BasicCarpentryBar _curBar = null;

  private IntegerTextField _xOffsetField = new IntegerTextField("0", 5, 5);
  private IntegerTextField _yOffsetField = new IntegerTextField("0", 5, 5);
  /**
   * An arc height of 0 means the bar should be a plain line.
   */
  private PosIntegerTextField _aHeightField = new PosIntegerTextField("0", 5, 5);

  private JButton _switchArcButton = new JButton(PTMessages.getString("SwitchArc"));
  private JButton _xSetButton = null;
  private JButton _ySetButton = null;
  private JButton _aHeightSetButton = null;


  /**
   * ctor without specifying a project element.
   */
  public CarpentryBarPanel()
  {
    super(new BorderLayout());
    this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    this.setBackground(Color.WHITE);

    // create the JPanel to enclose controls for line data
    JPanel drawDataPanel = new JPanel(new BorderLayout());

    drawDataPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PTMessages.getString("LineData")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    drawDataPanel.setBackground(Color.WHITE);

    // Three rows of two cells, filled row by row: a label, then a panel holding a field and its
    // set button.
    final JPanel fieldsPanel = new JPanel(new GridLayout(3, 2, 5, 0));
    fieldsPanel.setBackground(Color.WHITE);

    drawDataPanel.add(fieldsPanel, BorderLayout.WEST);

    // add the JPanel to the main JPanel
    this.add(drawDataPanel, BorderLayout.NORTH);

    _xOffsetField.addActionListener(this);
    _yOffsetField.addActionListener(this);
    _aHeightField.addActionListener(this);
    // The switch button is handled by its own listener, not by actionPerformed.
    _switchArcButton.addActionListener(new ArcEditListener(this));

    _xSetButton = UIToolkit.createSetBtn();
    _xSetButton.setPreferredSize(new Dimension(22, 19));
    _xSetButton.addActionListener(this);

    _ySetButton = UIToolkit.createSetBtn();
    _ySetButton.setPreferredSize(new Dimension(22, 19));
    _ySetButton.addActionListener(this);

    _aHeightSetButton = UIToolkit.createSetBtn();
    _aHeightSetButton.setPreferredSize(new Dimension(22, 19));
    _aHeightSetButton.addActionListener(this);


    // first row of fields
    JPanel xOffsetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    xOffsetPanel.setBackground(Color.WHITE);
    fieldsPanel.add(new JLabel(PTMessages.getString("xOffset") + ":"));
    fieldsPanel.add(xOffsetPanel);

    xOffsetPanel.add(_xOffsetField);
    xOffsetPanel.add(_xSetButton);


    // second row of fields
    JPanel yOffsetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    yOffsetPanel.setBackground(Color.WHITE);
    fieldsPanel.add(new JLabel(PTMessages.getString("yOffset") + ":"));
    fieldsPanel.add(yOffsetPanel);

    yOffsetPanel.add(_yOffsetField);
    yOffsetPanel.add(_ySetButton);


    // third row of fields
    JPanel arcHeightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    arcHeightPanel.setBackground(Color.WHITE);
    fieldsPanel.add(new JLabel(PTMessages.getString("ArcHeight") + ":"));
    fieldsPanel.add(arcHeightPanel);

    arcHeightPanel.add(_aHeightField);
    arcHeightPanel.add(_aHeightSetButton);
    arcHeightPanel.add(_switchArcButton);
  } // constructor


  /**
   * Sets the project element.
   *
   * @param element - project element
   */
  public final void setElement(CarpentryPrjElem element)
  {
    _curElement = element;
  } // setElement()


  /**
   * Loads the card representing the given bar.
   */
  public final void loadBar(BasicCarpentryBar bar)
  {
    _curBar = bar;

    // The switch button is usable only while the bar is an arc.
    _switchArcButton.setEnabled(bar.isArc());
    // Offsets are the deltas from point 1 to point 2, truncated to int.
    _xOffsetField.setText("" + (int) (bar._point1.getDeltaX(bar._point2)));
    _yOffsetField.setText("" + (int) (bar._point1.getDeltaY(bar._point2)));
    if (bar.isArc())
    {
      _aHeightField.setText("" + (int) ((CarpentryArc) _curBar)._usrArcHeight);
    }
    else
    {
      // Lines show height 0, which actionPerformed reads as keeping the line.
      _aHeightField.setText("" + 0);
    }
  } // loadBar()


  @Override
  /**
   * Executes an action on x-,y-offset or arc-height-field.
   * Changes offset or arc-height of the current bar.
   *
   * @param e - event triggering this method.
   */
  public final void actionPerformed(ActionEvent e)
  {
    // Edits before any bar is loaded are ignored.
    if (_curBar == null)
    {
      return;
    }

    if (_curBar != null)
    {
      // execute offset changes
      _curBar._point2.setPosition(_curBar._point1._xUsr + _xOffsetField.getIntValue(), _curBar._point1._yUsr + -_yOffsetField.getIntValue());

      // An arc must rebuild its geometry from the moved end point.
      if (_curBar.isArc())
      {
        // update the arc
        ((CarpentryArc) _curBar).computeArc();
      }
    }

    // A nonzero height on a line makes an arc. A zero height on an arc makes a line. Otherwise an
    // arc only takes the new height. For example, an arc of height 30 with 45 typed in gets
    // setArcHeight(45).
    int newHeight = _aHeightField.getIntValue();
    if (newHeight != 0 && !_curBar.isArc()) // change line -> arc
    {
      CarpentryArc arc = null;
      try
      {
        // The new arc reuses the same end-point objects, parent polygon and profile width.
        arc = new CarpentryArc(_curBar._point1, _curBar._point2, _curBar._parentPoly, newHeight, false, _curBar._usrProfileWidth);
      }
      catch (Exception e1)
      {
        // If the arc cannot be built, the unchanged bar is reselected so the panel shows its real
        // values again.
        LogWriter.printLog(1, "Invalid height=" + newHeight + "!", e1);
        _curElement._uiPanel.setSelection(_curBar, true);
        return;
      }
      final LinkedList<BasicCarpentryBar> barList = _curBar._parentPoly._barList;
      // The replacement takes the old bar's index, so the order of bars in the polygon is kept.
      barList.set(barList.indexOf(_curBar), arc);
      // Later steps and later events now act on the new bar.
      _curBar = arc;
    }
    else if (newHeight == 0 && _curBar.isArc()) // change arc -> line
    {
      CarpentryLine line = null;
      try
      {
        // The line keeps the arc's end points, parent polygon and profile width.
        line = new CarpentryLine(_curBar._point1, _curBar._point2, _curBar._parentPoly, _curBar._usrProfileWidth);
      }
      catch (Exception e1)
      {
        LogWriter.printLog(1, "Invalid line!", e1);
        // If the line cannot be built, the arc stays in place and is reselected.
        _curElement._uiPanel.setSelection(_curBar, true);
        return;
      }
      final LinkedList<BasicCarpentryBar> barList = _curBar._parentPoly._barList;
      // The line replaces the arc at the same position in the polygon's bar list.
      barList.set(barList.indexOf(_curBar), line);
      _curBar = line;
    }
    else // still an arc, but parameter changed
    {
      // A line with height 0, or an arc whose height is unchanged, needs no further step.
      if (_curBar.isArc() && newHeight != ((CarpentryArc) _curBar)._usrArcHeight)
      {
        // set the new height
        ((CarpentryArc) _curBar).setArcHeight(_aHeightField.getIntValue());
      }
    }

    // update the panel
    _curElement._uiPanel.setSelection(_curBar, true);

    // The button state follows the bar after any conversion.
    _switchArcButton.setEnabled(_curBar.isArc());
  } // actionPerformed()
} // class CarpentryBarPanel
