package activeteam.licence.code;

/**
 * Generates the temporary registration code of a machine id for the old
 * configurations.
 */
public final class SecondCodeGenerator implements CodeGenerator {

    /*
     * (non-Javadoc)
     * 
     * @see activeteam.licence.code.CodeGenerator#generateCode(long)
     */
    @Override
    public final long generateCode(final long machineId) {
        return Math.abs((machineId + 12883) / 7 - (machineId % 100));
    }
}
