package activeteam.licence;

import activeteam.core.AppLogic;
import activeteam.core.NotificationInfo;
import activeteam.licence.code.DateCodeGenerator;
import activeteam.toolkit.ATToolkit;
import activeteam.toolkit.HWUtils;
import activeteam.toolkit.LogWriter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Handle licence validations by using the <code>machine id</code> concept.
 */
public class LicenceBase implements Serializable {

    /**
     * logic - link to the logic object.
     */
    public transient AppLogic logic = null;

    /**
     * <code>updateRequired</code> - set when the server requests an update.
     */
    public boolean updateRequired = false;

    /**
     * <code>unlimited</code> - this is to avoid multiple checks after the
     * licence has been successfully validated.
     */
    public boolean unlimited = false;

    /**
     * <code>response</code> - holds the last response string from the last
     * online verification.
     */
    public String response = "";

    /**
     * <code>expiryDate</code> - the expiry date.
     */
    public Date expiryDate = null;

    /**
     * <code>lastCheck</code> - the last check date.
     */
    private Date lastCheck = new Date();

    /**
     * <code>lastCheckCalendar</code> - the last check as calendar.
     */
    private Calendar lastCheckCalendar = null;

    /**
     * <code>machineId</code> - holds the actual machine id.
     */
    protected long machineId = 123;

    /**
     * <code>status</code> - status of the object.
     */
    protected transient LicenceStatus status = null;

    /**
     * Licence files saved with one value cannot be read back after changing it, so keep it fixed.
     */
    private static final long serialVersionUID = 42L;

    /**
     * Constructor.
     */
    public LicenceBase(final AppLogic l, final Date d) {
        // A null date means no dated licence; validate treats that as expired unless the licence
        // is unlimited.
        logic = l;
        expiryDate = d;
    }

    /**
     * validate.
     * 
     * @return
     */
    public final boolean validate() {
        // The full check runs only while status is null; status is transient, so a licence loaded
        // from file is checked again.
        if (status == null) {
            // if no status, this is the first time we validate the licence

            // keep the current machine_id
            refreshMachineId();

            // status is unknown yet
            if (!checkOnline()) {
                // the online check rejected the licence
                status = LicenceStatus.Rejected;
            } else if (unlimited) {
                // unlimited licence
                status = LicenceStatus.Valid;
            } else {
                // check the date of expiry
                if (expiryDate == null) {
                    status = LicenceStatus.Expired;
                } else {
                    // check that the lastCheck is older or equal to today!
                    if (lastCheck.compareTo(new Date()) > 0) {
                        // this is a fake result!!
                        status = LicenceStatus.Fake;
                    } else {
                        // save the current date
                        lastCheck = new Date();

                        // check that we are not expired!
                        if (lastCheck.compareTo(expiryDate) > 0) {
                            status = LicenceStatus.Expired;
                            expiryDate = null;
                        }

                        // all ok
                        status = LicenceStatus.Valid;
                    }
                }
            }
        }

        // return the verification result!
        return isValid();
    }

    /**
     * applyRegistrationCode.
     * 
     * @param regCode
     * @return
     */
    public final boolean applyRegistrationCode(final String regCode) {
        unlimited = false;
        status = LicenceStatus.Invalid;

        // The first three characters are skipped because they hold the random three-digit prefix
        // from DateCodeGenerator. Codes of three characters or fewer leave the status Invalid.
        String mCode = regCode.length() > 3 ? regCode.substring(3) : null;
        if (mCode != null) {
            try {
                // The machine id is refreshed first so the code is compared against the current
                // hardware.
                refreshMachineId();

                // trigger licence validation
                if (mCode.equals(("" + (new DateCodeGenerator()).generateCode(machineId)).substring(3))) {
                    // Clearing the last check makes checkOnline contact the server now instead of
                    // waiting for a new week.
                    lastCheckCalendar = null;
                    if (checkOnline()) {
                        // ok
                        unlimited = true;

                        // no expiry date
                        expiryDate = null;

                        // all ok
                        status = LicenceStatus.Valid;
                    }
                }
            } catch (Exception e) {
                // invalid registration code
                LogWriter.printLog(0, "Invalid xxx format!", e);
            }
        }

        // Valid only when the code matched and the online check passed; a server rejection leaves
        // the status Rejected.
        return isValid();
    }

    /**
     * <code>isValid</code> method.
     * 
     * @return
     */
    public final boolean isValid() {
        // Invalid, Expired, Fake, Rejected and a null status all return false.
        if (status == LicenceStatus.Valid) {
            return true;
        }

        return false;
    }

    /**
     * <code>isRejected</code> method.
     * 
     * @return
     */
    public final boolean isRejected() {
        if (status == LicenceStatus.Rejected) {
            return true;
        }

        return false;
    }

    /**
     * computeMachineId proceeds like this:
     * 
     * 1. try to get the HDD serial number from the C drive
     * 
     * 2. if there is no serial, then use the mac address of the internet card
     * 
     * 3. if no internet access, also use some fixed number to obtain the
     * machine id.
     * 
     * @return
     */
    public static long computeMachineId() {
        // The source order is the C drive serial on Windows, then the MAC address when online,
        // then a fixed string, so a hash is always taken of some text.
        String hddsn = "";

        // on Windows try to get the HDD serial number
        if (ATToolkit.isWindowsPlatform()) {
            hddsn = HWUtils.getHddSN("C");
        }

        if (hddsn.length() == 0) {
            // try the mac address
            // needs internet
            if (ATToolkit.hasInternetConnection()) {
                hddsn = HWUtils.getMacAddress();
            }
        }

        // if all fails
        if (hddsn.length() == 0) {
            hddsn = "128872966";
        }

        // compute the id
        long hddsues = Math.abs(hddsn.hashCode());

        // just to be sure
        if (hddsues < 128872966) {
            // Small hashes are shifted up, e.g. a hash of 5 gives 128872971.
            hddsues += 128872966;
        }

        return hddsues;
    }

    /**
     * sendRegistration method.
     * 
     * @return
     */
    public static String sendRegistration(final NotificationInfo info) {
        // The parameters go into the URL query; sanitize turns null into "none" and spaces into
        // underscores.
        RegistrationRequest req = new RegistrationRequest(LogWriter._appLogic._settings._site + "/admin/reg.php");

        req.addParam("reg_unique_id", "" + info._uniqueId);
        req.addParam("reg_date", new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
        req.addParam("reg_config", sanitize(info._appInfo));
        req.addParam("reg_contact", sanitize(info._contact));
        // The client IP address is prepended to the e-mail field.
        req.addParam("reg_email", sanitize(ATToolkit.getIPAddr() + "_" + info._email));
        req.addParam("reg_tel", sanitize(info._tel));

        return req.send();
    }

    /**
     * refreshMachineId.
     */
    protected final void refreshMachineId() {
        long newMachId = computeMachineId();
        if (machineId != newMachId) {
            // A new machine id drops the unlimited flag and forces a new online check, so other
            // hardware must be validated again.
            lastCheckCalendar = null;
            unlimited = false;

            // change to the new machine id value!
            machineId = newMachId;
        }
    }

    /**
     * checkOnline method.
     * 
     * @return
     */
    protected final boolean checkOnline() {
        Calendar cal = new GregorianCalendar();
        // The server is asked at most once per calendar week. Only WEEK_OF_YEAR is compared, so
        // the same week number in another year counts as already checked.
        if ((lastCheckCalendar == null) || (lastCheckCalendar.get(Calendar.WEEK_OF_YEAR) != cal.get(Calendar.WEEK_OF_YEAR))) {
            lastCheckCalendar = cal;

            // With no connection or on any exception this falls through to return true, so being
            // offline never blocks work.
            if (ATToolkit.hasInternetConnection()) {
                try {
                    response = sendRegistration(logic.getNotifInfo("" + machineId));
                    if (response.compareTo("UPDATE") == 0) {
                        updateRequired = true;
                        response = "";
                        return true;
                    } else if (response.compareTo("REGISTRATION OK") == 0) {
                        response = "";
                        return true;
                    } else {
                        // Any reply other than UPDATE or REGISTRATION OK rejects the licence.
                        // Clearing lastCheckCalendar makes the next call ask the server again.
                        unlimited = false;
                        expiryDate = null;

                        // no more online check
                        lastCheckCalendar = null;

                        status = LicenceStatus.Rejected;
                        return false;
                    }
                } catch (Exception e) {
                    LogWriter.printLog(0, "Error sending notification!", e);
                }
            }
        }

        // do not interrupt the work
        return true;
    }

    /**
     * sanitize.
     * 
     * @param str
     * @return
     */
    private static String sanitize(final String str) {
        // A null field is sent as "none" rather than as an empty value.
        if (str == null) {
            return "none";
        } else {
            return str.replace(" ", "_");
        }
    }
}
