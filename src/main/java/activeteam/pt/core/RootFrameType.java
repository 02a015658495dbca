package activeteam.pt.core;

/**
 * Kind of the outer frame of a project element.
 */
public enum RootFrameType
{
	Normal, Sliding, SlidingX2;
}
