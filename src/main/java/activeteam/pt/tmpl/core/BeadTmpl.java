package activeteam.pt.tmpl.core;


/**
 * TODO
 */
public class BeadTmpl extends ProfileTmpl {

}
