package activeteam.pt.core;

/**
 * Kind of a profile; value() is the index in the profile-type combo box.
 */
public enum ProfileType
{
	Frame(0), T(1), Wnd(2), Door(3), Movable(4), SlidingFrame(5), SlidingFrameX2(6), SlidingWing(7),
	Link(8), Jamb(9), DoorSill(10), WideBar(11), SlidingT(12), SlidingMovable(13), Bead(14), Any(-1);

	private final int _value;

	ProfileType(int value)
	{ _value = value; }

	/** Index of this type in the profile-type combo box. */
	public int value()
	{ return _value; }

	/** Type with the given value. */
	public static ProfileType getType(int index)
	{
		for (ProfileType t : values())
			if (t._value == index) return t;
		return Any;
	}
}
