/*
 * Callback contract for drawing: takes a scale, then draws each project element given the current
 * selection and a frame-closed flag.
 */
package activeteam.pt.drawing.core;

import activeteam.pt.core.IPrjElem;

public interface DrawingListener {

    public abstract void setScale(double scale);

    public abstract void drawElement(final IPrjElem elem, final Paintable selected, final boolean frameClosed);
}
