package activeteam.licence.code;

import java.util.Date;
import java.util.Random;

/**
 * Generates a verification code from a date seeded random prefix and the
 * machine id.
 */
public final class DateCodeGenerator implements CodeGenerator {

    /*
     * (non-Javadoc)
     * 
     * @see activeteam.licence.code.CodeGenerator#generateCode(long)
     */
    @Override
    public final long generateCode(final long machineId) {
        // The prefix always has three digits, since 0 to 99 becomes 128 to 227. This lets callers
        // strip exactly three characters.
        long prefix = Math.abs((new Random((new Date()).hashCode())).nextInt() % 1000);
        if (prefix < 100) {
            prefix += 128;
        }

        // Example: machineId 128872971 gives 29913699 minus 971, so the code ends in 29912728.
        String code = "" + prefix + Math.abs((machineId - 98959272) - (machineId % 1000));
        return Long.parseLong(code);
    }
}
