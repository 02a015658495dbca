package activeteam.pt.tmpl.core;

import activeteam.pt.core.FrameType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.SwingType;
import activeteam.pt.core.TmplType;

/**
 * Template of the accessories (TmplType.Wnd) or the fittings (TmplType.Fitting) of a sash.
 */
public class WndTmpl extends StructureTmpl
{
	/** Kind of frame */
	public FrameType _frameType = FrameType.Wnd;
	/** Swing of the sash */
	public SwingType _swingType = SwingType.TiltTurn;
	/** Side the sash opens to (Any = both) */
	public OpeningType _openingType = OpeningType.Any;

	/**
	 * Creates a window or fitting template.
	 */
	public WndTmpl(TmplType type, String name)
	{ super(type, name); }

	/**
	 * Tells whether the template fits a sash of the given frame type, swing and opening side.
	 */
	public boolean isCompatibleWith(FrameType frameType, SwingType swingType, OpeningType openTo)
	{
		return _frameType == frameType && _swingType == swingType
			&& (_openingType == OpeningType.Any || _openingType == openTo);
	}
}
