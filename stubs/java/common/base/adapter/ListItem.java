/*
 * Stand-in for the list-adapter library that the app imports (no registry serves it): RecyclerView
 * adapters whose rows are shown by delegates chosen by the row's group and item type.
 */
package common.base.adapter;

/**
 * A row: its group and item type choose the delegate that shows it.
 */
public interface ListItem {
    int getDataGroupType();

    int getDataItemType();
}
