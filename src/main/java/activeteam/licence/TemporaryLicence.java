package activeteam.licence;

import activeteam.core.AppLogic;
import activeteam.licence.code.CodeGenerator;
import activeteam.licence.code.FirstCodeGenerator;
import activeteam.licence.code.SecondCodeGenerator;
import activeteam.toolkit.ATToolkit;
import activeteam.toolkit.LogWriter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * TemporaryLicence - a licence that is valid for a limited period.
 */
public final class TemporaryLicence extends LicenceBase implements Serializable {

    /**
     * <code>knownConfigs</code> - list of known old configurations. Used to
     * check the licence code with the old generator as well.
     */
    private static transient String[] knownConfigs = new String[] { "PROFILink", "Winhouse" };

    private static final long serialVersionUID = 2011L;

    /**
     * Constructor.
     */
    public TemporaryLicence(final AppLogic l, final Date d) {
        // The date argument is not passed on; the expiry is set only when a temporary code is
        // applied.
        super(l, null);
    }

    /**
     * applyTemporaryRegistrationCode.
     * 
     * @param regCode0
     * @return
     */
    public final boolean applyTemporaryRegistrationCode(final String regCode0) {
        String regCode = regCode0;
        unlimited = false;
        status = LicenceStatus.Invalid;

        CodeGenerator oldCG = new FirstCodeGenerator();
        CodeGenerator oldCG2 = null;
        for (int i = 0; i < knownConfigs.length; i++) {
            // Configurations whose name starts with a known one (case-insensitive) also accept
            // codes from the second generator.
            if (logic._settings._config.toLowerCase().startsWith(knownConfigs[i].toLowerCase())) {
                // old type licence
                oldCG2 = new SecondCodeGenerator();
                break;
            }
        }

        long trialCode = 0;
        try {
            refreshMachineId();

            // an optional "D<n>" prefix gives the number of valid days
            int days = 0;
            // Only one digit follows "D": "D7" plus the code gives 7 days. A non-digit throws, is
            // caught below and leaves the status Invalid.
            if (regCode.startsWith("D")) {
                days = Integer.parseInt(regCode.substring(1, 2));
                regCode = regCode.substring(2);
            }
            // The rest must be a decimal number that fits in a long, or the catch below is
            // reached.
            trialCode = Long.parseLong(regCode);

            // check the code
            if ((trialCode == oldCG.generateCode(machineId))
                    || ((oldCG2 != null) && (trialCode == oldCG2.generateCode(machineId)))) {
                if (checkOnline()) {
                    // all ok
                    status = LicenceStatus.Valid;

                    Calendar c = new GregorianCalendar();
                    // No prefix, or "D0", gives one month from now.
                    if (days != 0) {
                        c.add(Calendar.DAY_OF_MONTH, days);
                    } else {
                        c.add(Calendar.MONTH, 1);
                    }

                    expiryDate = c.getTime();
                }
            }
        } catch (Exception e) {
            LogWriter.printLog(1, "Error in applyTemporaryRegistrationCode!", e);
        }

        return isValid();
    }

    /**
     * Load the licence from file <code>file</code>.
     * 
     * @param file
     * @return
     */
    public static TemporaryLicence load(final String file) {
        TemporaryLicence l = null;
        try {
            // load object from file
            Object o = ATToolkit.readObjectFromFile(file, null);
            // An unreadable file or any other object type returns null. A loaded licence has null
            // status and logic, because both are transient.
            if (o instanceof TemporaryLicence) {
                l = (TemporaryLicence) o;
            } else {
                return null;
            }
        } catch (Exception e) {
            LogWriter.printLog(1, "Error while reading the " + file + " file!", e);
            return null;
        }

        return l;
    }
}
