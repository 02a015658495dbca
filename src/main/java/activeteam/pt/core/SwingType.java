package activeteam.pt.core;

/**
 * How a sash moves; value() is the index in the swing-type combo boxes (None = -1).
 */
public enum SwingType
{
	/**
	 * None (-1) matches no combo index and stands for "no swing".
	 */
	NoLever(0), TurnOnly(1), TiltTurn(2), Up(3), Down(4), HorizSliding(5), VertSliding(6), None(-1);

	private final int _value;

	SwingType(int value)
	{ _value = value; }

	/** Index of this type in the swing-type combo boxes. */
	public int value()
	{ return _value; }

	/** True if the sash turns on side hinges (so it opens to the left or right). */
	public boolean canTurn()
	{ return this == NoLever || this == TurnOnly || this == TiltTurn; }

	/** Type with the given value. */
	public static SwingType getType(int index)
	{
		// The lookup is linear. An unknown index gives None, never null.
		for (SwingType t : values())
			if (t._value == index) return t;
		return None;
	}
}
