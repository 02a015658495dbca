/*
 * Edits the window data of a swinging, non-sliding frame on top of the inherited bead panel: frame
 * type, forced length, fittings template and accessories template. `loadPolygon` runs the parent
 * load, then fills these controls while `updating` is set, so the combo events fired during
 * filling are ignored. `actionPerformed` handles these controls itself and passes any other source
 * to the parent's handler. A frame-type or length change triggers `reloadAt`, and every handled
 * event ends with a redraw request.
 */
package activeteam.pt.drawing.carpentry;

import activeteam.core.IListItem;
import activeteam.local.PTMessages;
import activeteam.pt.core.FrameType;
import activeteam.pt.core.TmplType;
import activeteam.pt.drawing.core.CarpentryPolygon;
import activeteam.pt.common.materials.MaterialComboBoxes;
import activeteam.pt.tmpl.core.WndTmpl;
import activeteam.ui.PosIntegerTextField;
import activeteam.ui.UIToolkit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class WndPanel extends GlassBeadPanel
                          implements ActionListener {
    /**
     * Index 0 is window and index 1 is door. `loadPolygon` selects by `FrameType.value()`, and
     * `actionPerformed` maps back with `FrameType.getType`, so the item order must match those
     * values.
     */
    private JComboBox frameTypeCombo = new JComboBox();
    private PosIntegerTextField forcedLenField = new PosIntegerTextField("0", 4, 4);
    private JButton forcedLenSetBtn = null;

    private JComboBox wndTmplCombo = new JComboBox();
    private JComboBox fittingTmplCombo = new JComboBox();
    
    /**
     * True while `loadPolygon` fills the controls. `JComboBox` fires action events on programmatic
     * selection, and this flag keeps those events from being taken as user edits.
     */
    private boolean updating = false;
    
    public WndPanel(){
        super(false);
        initLayout();
    }

    @Override
    protected final void initLayout(){
        // Four rows: length, the inherited combos, fittings, accessories.
        JPanel panel1 = new JPanel( new GridLayout( 4, 1, 5, 0) );
        panel1.setBorder(BorderFactory.createCompoundBorder(
                         BorderFactory.createTitledBorder(PTMessages.getString("WndData") + ": "),
                         BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        panel1.setBackground(Color.white);
        
        JPanel topPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
        topPanel.setBackground(Color.white);
        
        frameTypeCombo.addItem(PTMessages.getString("Wnd"));
	    frameTypeCombo.addItem(PTMessages.getString("Door"));
	    frameTypeCombo.addActionListener(this);
	    
	    forcedLenField.setToolTipText(PTMessages.getString("PressEnter"));
        forcedLenField.addActionListener(this);
        forcedLenSetBtn = UIToolkit.createSetBtn();
        forcedLenSetBtn.setPreferredSize( new Dimension(22,19) );
        forcedLenSetBtn.addActionListener(this);
         
        topPanel.add(new JLabel(PTMessages.getString("Length")));
        topPanel.add(forcedLenField);
        topPanel.add(new JLabel(PTMessages.getString("mm")));
        topPanel.add(forcedLenSetBtn);
        
        panel1.add( topPanel );

	    JPanel comboPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
        comboPanel.setBackground(Color.WHITE);
        super.addCombos(comboPanel);
      
        panel1.add(comboPanel);

	    JPanel fittingPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
        fittingPanel.setBackground(Color.WHITE);
	    fittingPanel.add(new JLabel(PTMessages.getString("Fittings") + ": "));
	    fittingTmplCombo.setMaximumRowCount(8);
	    fittingTmplCombo.addActionListener(this);
	    fittingPanel.add(fittingTmplCombo);
	    
	    
        panel1.add(fittingPanel);

	    JPanel tmplPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
        tmplPanel.setBackground(Color.WHITE);
	    tmplPanel.add( new JLabel(PTMessages.getString("Accessories") + ": ") );
	    wndTmplCombo.setMaximumRowCount(8);
	    wndTmplCombo.addActionListener(this);
	    tmplPanel.add(wndTmplCombo);
	    
        panel1.add( tmplPanel );

        this.add(panel1, BorderLayout.NORTH);
    }
    
    @Override
    public final void loadPolygon(CarpentryPolygon thePolygon) {
    	// The parent load runs first; the template fills below read the inherited `polygon` field,
    	// not the argument.
    	super.loadPolygon(thePolygon);
    	
    	updating = true;
    	frameTypeCombo.setSelectedIndex( thePolygon._frameData._frameType.value() );
        // The forced length is truncated, not rounded; for example, 812.9 shows as "812".
        forcedLenField.setText("" + (int)thePolygon._forcedLen);
        // When the project element does not allow editing the length, the field is disabled and
        // its Set button hidden.
        forcedLenField.setEnabled( thePolygon._prjElem.isForcedLenEditable() );
        forcedLenSetBtn.setVisible( thePolygon._prjElem.isForcedLenEditable() );
        
        // The accessories list is filtered by the project colour, while the fittings list passes
        // `IListItem.SelectionAny` in that position.
        MaterialComboBoxes.fill(wndTmplCombo, polygon._prjElem._tmplLogic, TmplType.Wnd, polygon,
        		           polygon._prjElem._fittingRange, polygon._prjElem._color,
        		           polygon._data._wndTmpl);
        
        MaterialComboBoxes.fill(fittingTmplCombo, polygon._prjElem._tmplLogic, TmplType.Fitting, polygon,
        		           polygon._prjElem._fittingRange, IListItem.SelectionAny,
        		           polygon._data._fittingTmpl);
        
        updating = false;
    }
    
   @Override
   public final void actionPerformed(ActionEvent evt) {
       // Events fired while `loadPolygon` is filling the controls, or before any polygon is
       // loaded, are dropped without a redraw.
       if (updating)
               return;
        
       if (polygon == null) {
               return;
       }
       
       // `changed` decides whether the UI panel reloads; `frameChanged` is passed to `reloadAt`
       // and is set only by a frame-type change.
       boolean changed = false;
       boolean frameChanged = false;
       
       if (evt.getSource() == wndTmplCombo) {
           // The selected item is compared by reference with the stored template. A new choice is
           // stored even when it is incompatible, and the dialog only informs. `changed` stays
           // false for templates, so they cause a redraw but no reload.
           if (wndTmplCombo.getSelectedItem() != polygon._data._wndTmpl) {
               polygon._data._wndTmpl = (WndTmpl)wndTmplCombo.getSelectedItem();
               
               // check wnd template material
               if (polygon._data._wndTmpl != null && !polygon._data._wndTmpl.isCompatibleWith(polygon.getX(), polygon.getY()) ) {
                       System.out.println("" + polygon.getX() + " " + polygon.getY());
                       JOptionPane.showMessageDialog(this, 
                                 PTMessages.getString("IncompatMaterials"),
                                 PTMessages.getString("Attention"),
                                 JOptionPane.INFORMATION_MESSAGE);
               }
           }
       } else
       if (evt.getSource() == fittingTmplCombo) {
           if (fittingTmplCombo.getSelectedItem() != polygon._data._fittingTmpl) {
               polygon._data._fittingTmpl = (WndTmpl)fittingTmplCombo.getSelectedItem();
               
               // check wnd template material
               if (polygon._data._fittingTmpl != null &&
                   !polygon._data._fittingTmpl.isCompatibleWith(polygon.getX(), polygon.getY()) ) {
                       System.out.println("" + polygon.getX() + " " + polygon.getY());
                       JOptionPane.showMessageDialog(this, 
                                 PTMessages.getString("IncompatMaterials"),
                                 PTMessages.getString("Attention"),
                                 JOptionPane.INFORMATION_MESSAGE);
               }
           }
       } else
       if (evt.getSource() == frameTypeCombo) {
           // The frame type is written only when it differs, so re-selecting the same entry causes
           // no reload.
           if (polygon._frameData._frameType != FrameType.getType(frameTypeCombo.getSelectedIndex())) {
                   polygon._frameData._frameType = FrameType.getType(frameTypeCombo.getSelectedIndex());
                   changed = true;
                   frameChanged = true;
           }
       } else
       if (evt.getSource() == forcedLenField || evt.getSource() == forcedLenSetBtn) {
             // Enter in the field and the Set button share this path. A value is kept only if
             // `canSplitAt` accepts it; otherwise the field reverts to the current length. For
             // example, with a current length of 900 and an entry of 50 that is refused, the field
             // shows 900 again and nothing reloads.
             int val = forcedLenField.getIntValue();
             if ((int)polygon._forcedLen != val) {
                       if (polygon.canSplitAt(val)) {
                               polygon._forcedLen = val;
                               changed = true;
                       } else {
                               forcedLenField.setText("" + (int)polygon._forcedLen);
                       }
               }
        } else {
           // Other sources, such as the inherited combos, go to the parent handler; the redraw
           // request below still follows.
           super.actionPerformed(evt);
        }
        
       if (changed) {
           polygon._prjElem._uiPanel.reloadAt(frameChanged, polygon.getMidPoint());
           
        }
       // Reached after every event that passed the guards at the top, whether or not anything
       // changed.
       polygon._prjElem._uiPanel.setRedraw(true);
   }
}
