package activeteam.licence.code;


/**
 * TODO
 */
public interface CodeGenerator {
  long generateCode(long machineId);
}
