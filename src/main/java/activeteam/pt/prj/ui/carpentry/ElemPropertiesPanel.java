package activeteam.pt.prj.ui.carpentry;

import activeteam.pt.core.IPrjElem;
import activeteam.pt.drawing.carpentry.CarpentryDrawPanel;
import activeteam.pt.drawing.carpentry.PropertyCardPanel;
import activeteam.pt.drawing.carpentry.SplitToolBar;
import activeteam.pt.drawing.core.DrawingListener;
import activeteam.pt.drawing.core.Paintable;
import activeteam.pt.prj.core.CarpentryPrj;
import activeteam.pt.prj.core.CarpentryPrjElem;
import activeteam.pt.prj.core.ElemChangeListener;
import activeteam.pt.settings.core.PTSettings;

import java.awt.BorderLayout;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the selected element: its drawing with the split toolbar, and the card of the selected piece.
 */
public class ElemPropertiesPanel extends JPanel {
  /**
   * Follows the element and its drawing: told of changed settings, of the drawing's selection and zoom.
   */
  public ElemChangeListener drawingView;

  private SplitToolBar _toolBar = new SplitToolBar();
  private PropertyCardPanel _cardPanel = new PropertyCardPanel();
  private JScrollPane _drawingPane = new JScrollPane();
  /**
   * The element shown, null for none.
   */
  private CarpentryPrjElem _element;

  /**
   * Creates the panel and makes it the listener of the drawings.
   */
  public ElemPropertiesPanel() {
    super(new BorderLayout());
    DrawingView view = new DrawingView();
    drawingView = view;
    // The draw panels report to one static listener, so the panel created last gets the events of
    // all drawings. The checks against _element filter them.
    CarpentryDrawPanel.drawingController = view;
    add(_toolBar, BorderLayout.WEST);
    add(_drawingPane, BorderLayout.CENTER);
    add(_cardPanel, BorderLayout.SOUTH);
  }

  /**
   * Shows the first selected element; nothing when no element is selected.
   *
   * @param prj - the project of the elements
   * @param selectedData - the selected elements, or null
   * @param settings - the application settings
   */
  public void setSelection(CarpentryPrj prj, LinkedList selectedData, PTSettings settings) {
    // Only the first selected element is shown. selectedData must be null or non-empty, as
    // getFirst throws on an empty list.
    _element = selectedData == null ? null : (CarpentryPrjElem) selectedData.getFirst();
    _toolBar.setVisible(_element != null);
    if (_element == null) {
      _drawingPane.setViewportView(null);
      _cardPanel.showElement(null, false);
    } else {
      if (_element._uiPanel == null) {
        _element._uiPanel = new CarpentryDrawPanel(_element);
      }
      _toolBar.setPrjElem(_element);
      _cardPanel.setPrjElem(_element);
      _drawingPane.setViewportView(_element._uiPanel);
      // The selection is cleared so the cards show no piece left over from before.
      _element._uiPanel.clearSelection();
    }
  }

  /**
   * Passes the changes of the shown element and of its drawing on to the toolbar and the cards.
   */
  private final class DrawingView implements ElemChangeListener, DrawingListener {
    /**
     * Clears the drawing's selection, as its pieces got the element's new settings.
     */
    @Override
    public void elementChanged(CarpentryPrjElem elem) {
      // Identity check: changes to other elements leave the shown drawing alone.
      if (elem == _element) {
        elem._uiPanel.clearSelection();
      }
    }

    /**
     * Zooms the shown drawing.
     */
    @Override
    public void setScale(double scale) {
      // Needs a shown element, as _element is dereferenced without a null check.
      _element._uiPanel.rescale(scale);
      _drawingPane.revalidate();
    }

    /**
     * Shows the selected piece of the shown drawing in the toolbar and the cards.
     */
    @Override
    public void drawElement(IPrjElem elem, Paintable selected, boolean frameClosed) {
      if (elem == _element) {
        _toolBar.updateForElement(selected);
        _cardPanel.showElement(selected, frameClosed);
      }
    }
  }
}
