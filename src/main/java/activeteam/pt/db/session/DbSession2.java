package activeteam.pt.db.session;

import activeteam.pt.core.MaterialType;
import java.util.LinkedList;

/**
 * TODO
 */
public class DbSession2 {
  public LinkedList getMaterials(MaterialType type) { throw new UnsupportedOperationException(); }
  public LinkedList getColors() { throw new UnsupportedOperationException(); }
}
