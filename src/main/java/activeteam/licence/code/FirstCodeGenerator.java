package activeteam.licence.code;


/**
 * TODO
 */
public class FirstCodeGenerator implements CodeGenerator {
  public long generateCode(long machineId) { throw new UnsupportedOperationException(); }
}
