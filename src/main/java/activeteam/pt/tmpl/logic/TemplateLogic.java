package activeteam.pt.tmpl.logic;

import activeteam.pt.core.TmplType;
import activeteam.pt.settings.app.AppController;
import java.util.LinkedList;

/**
 * TODO
 */
public class TemplateLogic {
  public TemplateLogic(AppController appLogic) {}
  public void loadTemplates() { throw new UnsupportedOperationException(); }
  public void saveTemplates() { throw new UnsupportedOperationException(); }
  public LinkedList getTemplates(TmplType type) { throw new UnsupportedOperationException(); }
  public Object[] getProfileTmpls() { throw new UnsupportedOperationException(); }
}
