package activeteam.pt.tmpl.core;

import activeteam.pt.core.FrameType;
import activeteam.pt.core.TmplType;

/**
 * Template of an insect net for a kind of frame.
 */
public class NetTmpl extends StructureTmpl
{
	/** Kind of frame the net fits */
	public FrameType _frameType = FrameType.Wnd;

	/**
	 * Creates a net template.
	 */
	public NetTmpl(String name)
	{ super(TmplType.Net, name); }

	/** Tells whether the net fits the given kind of frame. */
	public boolean isCompatibleWith(FrameType frameType)
	{ return _frameType == frameType; }
}
