package activeteam.pt.drawing.core;

import activeteam.pt.core.IPrjElem;

public interface DrawingListener {

    public abstract void setScale(double d);

    public abstract void drawElement(final IPrjElem elem, final Paintable panel, final boolean flag);
}
