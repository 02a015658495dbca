package activeteam.pt.tmpl.core;

import activeteam.pt.core.GlassType;
import activeteam.pt.core.TmplType;

/**
 * Template of a glass or panel filling.
 */
public class GlassTmpl extends StructureTmpl
{
	/** Kind of the filling */
	public GlassType _glassType = GlassType.GlassX2;

	/**
	 * Creates a glass template.
	 */
	public GlassTmpl(String name)
	{ super(TmplType.Glass, name); }
}
