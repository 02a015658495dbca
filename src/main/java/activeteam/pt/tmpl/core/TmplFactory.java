package activeteam.pt.tmpl.core;


/**
 * TODO
 */
public abstract class TmplFactory {
  public static TmplFactory Factory;
}
