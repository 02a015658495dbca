package activeteam.licence.code;


/**
 * TODO
 */
public class SecondCodeGenerator implements CodeGenerator {
  public long generateCode(long machineId) { throw new UnsupportedOperationException(); }
}
