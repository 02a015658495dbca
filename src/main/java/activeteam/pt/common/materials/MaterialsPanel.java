package activeteam.pt.common.materials;

import activeteam.pt.core.TmplType;
import java.util.LinkedList;
import javax.swing.JPanel;

/**
 * TODO
 */
public class MaterialsPanel extends JPanel {
  public MaterialsPanel(TmplType tmplType, boolean flag) {}
  public void applyDatabase(activeteam.pt.db.session.DbSession2 db) { throw new UnsupportedOperationException(); }
  public void setMaterials(LinkedList materials) { throw new UnsupportedOperationException(); }
  public void setEditable(boolean editable) { throw new UnsupportedOperationException(); }
}
