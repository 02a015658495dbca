package activeteam.core;


/**
 * TODO
 */
public class NotificationInfo {
  public String _uniqueId;
  public String _appInfo;
  public String _contact;
  public String _email;
  public String _tel;
}
