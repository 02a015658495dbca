package activeteam.pt.settings.core;

import com.thoughtworks.xstream.XStream;

/**
 * Business data of a producer or a client: name, e-mail and telephone.
 */
public class BusinessData {
  /**
   * Name of the person or firm.
   */
  public String _assignee = "";
  /**
   * E-mail address.
   */
  public String _email = "";
  /**
   * Telephone number.
   */
  public String _telephone = "";

  /**
   * Registers the XML names of the business data.
   * 
   * @param xstream - the stream to configure
   */
  public static void aliasXStream(final XStream xstream) {
    xstream.alias("BusinessData", BusinessData.class);
    xstream.aliasField("assignee", BusinessData.class, "_assignee");
    xstream.aliasField("email", BusinessData.class, "_email");
    xstream.aliasField("telephone", BusinessData.class, "_telephone");
  }
}
