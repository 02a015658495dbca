package activeteam.licence;

/**
 * Result of a licence validation.
 */
public enum LicenceStatus {
    /** The licence may be used. */
    Valid,
    /** The registration code was wrong. */
    Invalid,
    /** The trial or temporary licence has run out. */
    Expired,
    /** The licence server refused the licence. */
    Rejected,
    /** The system date was set back. */
    Fake;
}
