package activeteam.pt.settings.core;

import com.thoughtworks.xstream.XStream;

/**
 * TODO
 */
public class BusinessData {
  public String _assignee;
  public String _email;
  public String _telephone;
  public static void aliasXStream(XStream xstream) { throw new UnsupportedOperationException(); }
}
