package activeteam.pt.core;

/**
 * Kind of a frame; value() is the index in the frame-type combo boxes.
 */
public enum FrameType
{
	Wnd(0), Door(1), InteriorDoor(2), BalconyDoor(3), Fixed(4), BeadFrame(5), Any(-1);

	private final int _value;

	FrameType(int value)
	{ _value = value; }

	/** Index of this type in the frame-type combo boxes. */
	public int value()
	{ return _value; }

	/** Type with the given value. */
	public static FrameType getType(int index)
	{
		for (FrameType t : values())
			if (t._value == index) return t;
		return Any;
	}
}
