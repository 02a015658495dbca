package activeteam.pt.tmpl.logic;

import activeteam.pt.core.TmplType;
import activeteam.pt.settings.app.AppController;
import activeteam.pt.tmpl.core.BeadTmpl;
import activeteam.pt.tmpl.core.GlassTmpl;
import activeteam.pt.tmpl.core.NetTmpl;
import activeteam.pt.tmpl.core.ProfileTmpl;
import activeteam.pt.tmpl.core.StructureTmpl;
import activeteam.pt.tmpl.core.TmplFactory;
import activeteam.pt.tmpl.core.WndTmpl;

/**
 * Creates the templates of each type with their defaults.
 */
public class TmplFactoryImpl extends TmplFactory
{
	/**
	 * Creates the factory of the current configuration (its templates need neither the
	 * application nor the database to be created).
	 */
	public TmplFactoryImpl(AppController appLogic, Object database)
	{}

	@Override
	public StructureTmpl create(TmplType type, String name)
	{
		switch (type)
		{
			case Profile:
				return new ProfileTmpl(name);
			case Bead:
				return new BeadTmpl(name);
			case Glass:
				return new GlassTmpl(name);
			case Net:
				return new NetTmpl(name);
			default:
				return new WndTmpl(type, name);
		}
	}
}
