package activeteam.pt.tmpl.core;

import activeteam.pt.core.TmplType;

/**
 * Creates new templates; the application sets the factory it uses in Factory.
 */
public abstract class TmplFactory
{
	/** The factory in use */
	public static TmplFactory Factory;

	/**
	 * Creates a new template of the given type.
	 */
	public abstract StructureTmpl create(TmplType type, String name);
}
