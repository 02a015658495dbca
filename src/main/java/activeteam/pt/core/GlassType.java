package activeteam.pt.core;

/**
 * Kind of filling of a glass template; value() is the index in the glass-type combo box.
 */
public enum GlassType
{
	Empty(0), GlassX1(1), GlassX2(2), GlassX3(3), Panel(4), Paneling(5), Any(-1);

	private final int _value;

	GlassType(int value)
	{ _value = value; }

	/** Index of this type in the glass-type combo box. */
	public int value()
	{ return _value; }

	/** Type with the given value. */
	public static GlassType getType(int index)
	{
		for (GlassType t : values())
			if (t._value == index) return t;
		return Any;
	}
}
