package activeteam.pt.drawing.geom;

import java.awt.Shape;

/**
 * A shape that represents a bar, like an arc or a line.
 */
public interface BarShape extends Shape
{
} // interface
