package activeteam.pt.tmpl.core;

import activeteam.pt.core.ProfileType;
import activeteam.pt.core.TmplType;

/**
 * Template of a glass bead: a profile of a glass range that goes with a profile range (dependency range).
 */
public class BeadTmpl extends ProfileTmpl
{
	/**
	 * Creates a bead template.
	 */
	public BeadTmpl(String name)
	{
		super(name);
		_tmplType = TmplType.Bead;
		_profileType = ProfileType.Bead;
	}
}
