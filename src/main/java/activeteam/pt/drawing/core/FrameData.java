/*
 * Holds a frame's type, swing type and opening side, which default to fixed, no swing and any
 * side. The predicates combine these values: opensLeft and opensRight also require a turnable
 * swing (TurnOnly, TiltTurn or NoLever), and isDoor accepts three frame types.
 */
package activeteam.pt.drawing.core;

import activeteam.pt.core.FrameType;
import activeteam.pt.core.OpeningType;
import activeteam.pt.core.SwingType;

import java.io.Serializable;

public class FrameData implements Serializable

{
	// Frame type:
	public FrameType _frameType = FrameType.Fixed;
	
	// Swing type:
	public SwingType _swingType = SwingType.None;
	
	// Opening type:
	public OpeningType _openTo = OpeningType.Any;
	
	private static final long serialVersionUID = 2011L;
	
	
	public FrameData ()
	{}
	
	public FrameData (FrameType t, SwingType l, OpeningType o)
	{	_frameType = t;
		_swingType = l;
		_openTo = o;
	}
	
	/**
	 * Copies the three enum references from 'that', which must not be null.
	 */
	public FrameData (FrameData that)
	{	_frameType = that._frameType;
		_swingType = that._swingType;
		_openTo = that._openTo;
	}
	
	public final boolean hasSwing ()
	{	if (_swingType != SwingType.None)
		{	return true;}
		else
		{	return false;}
	}

	/**
	 * For example, Left with TiltTurn gives true, but Left with Up gives false because Up is not
	 * turnable.
	 */
	public final boolean opensLeft ()
	{	if (_openTo == OpeningType.Left && isTurnable ())
		{	return true;}
		else
		{	return false;}
	}

	public final boolean opensRight ()
	{	if (_openTo == OpeningType.Right && isTurnable ())
		{	return true;}
		else
		{	return false;}
	}

	public final boolean isSwingUp ()
	{	if (_swingType == SwingType.Up)
		{	return true;}
		else
		{	return false;}
	}

	/**
	 * TiltTurn counts both here and in isTurnable.
	 */
	public final boolean isTiltOrDrop ()
	{	if (_swingType == SwingType.TiltTurn
			|| _swingType == SwingType.Down)
		{	return true;}
		else
		{	return false;}
	}
	
	public final boolean isDoor ()
	{	if (_frameType == FrameType.Door
			|| _frameType == FrameType.InteriorDoor
			|| _frameType == FrameType.BalconyDoor)
		{	return true;}
		else
		{	return false;}
	}
	
    private Object readResolve () 
	{	return this;}
    
	/**
	 * NoLever counts as turnable here.
	 */
	private boolean isTurnable ()
	{	if (_swingType == SwingType.TurnOnly
			|| _swingType == SwingType.TiltTurn
			|| _swingType == SwingType.NoLever)
		{	return true;}
		else
		{	return false;}
	}

}
