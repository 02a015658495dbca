package activeteam.pt.core;

/**
 * An element of a project, as the drawing listeners see it.
 */
public interface IPrjElem {
}
