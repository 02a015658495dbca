package activeteam.pt.core;

/**
 * Category of a database material; value() is the CATEGORY number in the ELEMENT table.
 */
public enum MaterialType
{
	Profile(0), Glass(1), Fittings(2), Accessory(3), Other(4), LenDependent(5), PerimeterDependent(6);

	private final int _value;

	MaterialType(int value)
	{ _value = value; }

	/** CATEGORY number of this type in the ELEMENT table. */
	public int value()
	{ return _value; }
}
