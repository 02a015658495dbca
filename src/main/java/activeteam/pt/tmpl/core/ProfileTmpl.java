package activeteam.pt.tmpl.core;

import activeteam.pt.core.FrameType;
import activeteam.pt.core.ProfileType;
import activeteam.pt.core.TmplType;

/**
 * Template of a profile bar; its width is the width of its first material that has one.
 */
public class ProfileTmpl extends StructureTmpl
{
	/** Kind of the profile */
	public ProfileType _profileType = ProfileType.Frame;
	/** Correction (mm) of the profile's cut length */
	public int _correction1;
	/** Correction (mm) of the reinforcement's cut length */
	public int _correction2;

	/**
	 * Creates a profile template.
	 */
	public ProfileTmpl(String name)
	{ super(TmplType.Profile, name); }

	/**
	 * Gets the width (mm) of a profile template; 0 when there is no template.
	 * The frame and profile types the bar is used for do not change the width.
	 */
	public static double getWidth(ProfileTmpl tmpl, FrameType frameType, ProfileType profileType)
	{
		if (tmpl != null)
			for (TmplMaterial m : tmpl._materials)
				if (m._width > 0) return m._width;
		return 0;
	}

	/** Tells whether the template has a width to draw with. */
	public boolean hasValidWidth()
	{ return getWidth(this, FrameType.Any, _profileType) > 0; }
}
