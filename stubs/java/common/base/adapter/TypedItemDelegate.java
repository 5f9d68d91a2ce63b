/*
 * Stand-in for the list-adapter library that the app imports (no registry serves it): RecyclerView
 * adapters whose rows are shown by delegates chosen by the row's group and item type.
 */
package common.base.adapter;

/**
 * ItemDelegate for delegates that name their row type.
 */
public abstract class TypedItemDelegate<T extends ListItem> extends ItemDelegate {
}
