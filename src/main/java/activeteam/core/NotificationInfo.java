package activeteam.core;

/**
 * The data sent to the vendor with a notification.
 */
public class NotificationInfo {
  /** The notification's unique id (the machine id or the message). */
  public String _uniqueId = "";
  /** The application and its configuration. */
  public String _appInfo = "";
  /** The contact person. */
  public String _contact = "";
  /** The contact e-mail. */
  public String _email = "";
  /** The contact telephone. */
  public String _tel = "";
}
