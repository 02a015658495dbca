package activeteam.pt.tmpl.core;

/**
 * A database material used by a template, with its quantity.
 */
public class TmplMaterial
{
	/** Code of the material in the database */
	public String _code;
	/** Name of the material */
	public String _name;
	/** Width of the material (mm), 0 when it has none */
	public int _width;
	/** Quantity of the material in the template */
	public double _quantity = 1;

	/**
	 * Creates the entry of a database material.
	 */
	public TmplMaterial(String code, String name, int width)
	{
		_code = code;
		_name = name;
		_width = width;
	}

	/** Code and name, as shown in the materials combo box. */
	@Override
	public String toString()
	{ return _code + " " + _name; }
}
