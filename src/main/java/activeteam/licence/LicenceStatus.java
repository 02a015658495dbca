package activeteam.licence;


/**
 * TODO
 */
public enum LicenceStatus {
  Valid, Invalid, Expired, Rejected, Fake;
}
