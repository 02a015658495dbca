package activeteam.local;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the user interface texts of PT from the messages bundle.
 */
public class PTMessages {
  private static final ResourceBundle RESOURCE_BUNDLE =
      ResourceBundle.getBundle("activeteam.local.messages");

  private PTMessages() {
  }

  /**
   * Gets the text of a message.
   *
   * @param key - the message key
   * @return the text, or the key between '!' when the bundle lacks it
   */
  public static String getString(final String key) {
    try {
      return RESOURCE_BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }
}
