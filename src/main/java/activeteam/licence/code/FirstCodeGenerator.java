package activeteam.licence.code;

/**
 * Generates the temporary registration code of a machine id.
 */
public final class FirstCodeGenerator implements CodeGenerator {

    /*
     * (non-Javadoc)
     * 
     * @see activeteam.licence.code.CodeGenerator#generateCode(long)
     */
    @Override
    public final long generateCode(final long machineId) {
        return Math.abs((machineId - 98959272) * 3 + (machineId % 1000));
    }
}
