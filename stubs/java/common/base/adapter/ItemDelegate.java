/*
 * Stand-in for the list-adapter library that the app imports (no registry serves it): RecyclerView
 * adapters whose rows are shown by delegates chosen by the row's group and item type.
 */
package common.base.adapter;

import java.util.Map;

/**
 * Shows the rows it matches (group and item type) with its layout.
 */
public abstract class ItemDelegate {

    ItemCountAdapter<?> adapter;

    public boolean isForItemType(ListItem item, int position) {
        return true;
    }

    public boolean isForGroupType(ListItem item, int position) {
        return true;
    }

    public int getLayoutId() {
        return 0;
    }

    public void onBindViewHolder(ListItemHolder holder, ListItem item, int position) {
    }

    /**
     * Sends a row's event to the adapter's listener.
     */
    public void dispatchEvent(int action, ListItem item, int position, Map<String, ?> extras) {
        if (adapter != null) adapter.dispatchItemEvent(action, item, position, extras);
    }
}
