package activeteam.pt.core;

/**
 * How a polygon is split.
 */
public enum SplitType
{
	None, Vertical, Horizontal, TwoWings, Custom;
}
