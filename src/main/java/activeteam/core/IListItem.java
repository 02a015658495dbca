package activeteam.core;


/**
 * TODO
 */
public interface IListItem {
  String SelectionAny = "any";
}
