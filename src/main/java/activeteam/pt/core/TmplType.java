package activeteam.pt.core;

/**
 * Kind of a template.
 */
public enum TmplType
{
	Profile, Glass, Bead, Net, Wnd, Fitting;
}
