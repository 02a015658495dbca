package activeteam.core;

/**
 * An item of the lists the user chooses from.
 */
public interface IListItem {
  /**
   * The list entry that selects any item.
   */
  String SelectionAny = "any";
}
