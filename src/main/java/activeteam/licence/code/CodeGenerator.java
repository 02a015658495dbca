package activeteam.licence.code;

/**
 * Computes the registration code belonging to a machine id.
 */
public interface CodeGenerator {

    /**
     * Computes the code.
     * 
     * @param machineId - id of the machine
     * @return the code
     */
    long generateCode(long machineId);
}
