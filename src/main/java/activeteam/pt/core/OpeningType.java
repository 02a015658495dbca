package activeteam.pt.core;

/**
 * Side a sash opens to; value() is the index in the opening combo boxes (Any = -1).
 */
public enum OpeningType
{
	Left(0), Right(1), Any(-1);

	private final int _value;

	OpeningType(int value)
	{ _value = value; }

	/** Index of this type in the opening combo boxes. */
	public int value()
	{ return _value; }

	/** Type with the given value. */
	public static OpeningType getType(int index)
	{
		for (OpeningType t : values())
			if (t._value == index) return t;
		return Any;
	}
}
