package activeteam.pt.core;


/**
 * TODO
 */
public interface IPrjElem {

}
