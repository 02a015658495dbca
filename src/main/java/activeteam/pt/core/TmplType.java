package activeteam.pt.core;


/**
 * TODO
 */
public enum TmplType {
  Profile, Glass, Bead, Net, Wnd, Fitting;
}
