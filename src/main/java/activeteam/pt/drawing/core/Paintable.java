/*
 * Contract for a drawable item: painted onto an AWT Graphics with a palette and colour string,
 * hit-tested at a millimetre point, and switched in or out of a highlighted state.
 */
package activeteam.pt.drawing.core;

import activeteam.pt.settings.core.ColorPalette;

import java.awt.Graphics;

public interface Paintable {

    public abstract void paint(final Graphics gfx, final ColorPalette palette, final String color);

    public abstract boolean containsPoint(final double xMm, final double yMm);

    public abstract void setHighlighted(final boolean highlighted);
}
