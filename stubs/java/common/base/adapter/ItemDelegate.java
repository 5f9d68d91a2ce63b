/*
 * Stand-in for the list-adapter library that the app imports (no registry serves it): RecyclerView
 * adapters whose rows are shown by delegates chosen by the row's group and item type.
 */
package common.base.adapter;

import java.util.Map;

/**
 * Shows the rows it matches (group and item type) with its layout. Each step has the several
 * names that delegates override; each name leads to the next, so any one of them may be overridden.
 */
public abstract class ItemDelegate {
    ItemCountAdapter<?> adapter;

    public boolean isForViewType(ListItem item, int position) {
        return isForItemType(item, position);
    }

    public boolean isForItemType(ListItem item, int position) {
        return isItemType(item, position);
    }

    public boolean isItemType(ListItem item, int position) {
        return matchesItem(item, position);
    }

    public boolean matchesItem(ListItem item, int position) {
        return matchItemType(item, position);
    }

    public boolean matchItemType(ListItem item, int position) {
        return true;
    }

    public boolean isForGroupType(ListItem item, int position) {
        return isGroupType(item, position);
    }

    public boolean isGroupType(ListItem item, int position) {
        return matchesGroup(item, position);
    }

    public boolean matchesGroup(ListItem item, int position) {
        return matchGroupType(item, position);
    }

    public boolean matchGroupType(ListItem item, int position) {
        return true;
    }

    public int getLayoutId() {
        return layoutId();
    }

    public int layoutId() {
        return 0;
    }

    public void onBindViewHolder(ListItemHolder holder, ListItem item, int position) {
        convert(holder, item, position);
    }

    public void convert(ListItemHolder holder, ListItem item, int position) {
        bindView(holder, item, position);
    }

    public void bindView(ListItemHolder holder, ListItem item, int position) {
        bind(holder, item, position);
    }

    public void bind(ListItemHolder holder, ListItem item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(ListItemHolder holder, ListItem item, int position) {
        onBindItem(holder, item, position);
    }

    public void onBindItem(ListItemHolder holder, ListItem item, int position) {
    }

    /**
     * Sends a row's event to the adapter's listener.
     */
    public void dispatchEvent(int action, ListItem item, int position, Map<String, ?> extras) {
        if (adapter != null) adapter.dispatchItemEvent(action, item, position, extras);
    }

    public void dispatchClick(int action, ListItem item, int position, Map<String, ?> extras) {
        dispatchEvent(action, item, position, extras);
    }

    public void invokeItemClick(int action, ListItem item, int position, Map<String, ?> extras) {
        dispatchEvent(action, item, position, extras);
    }

    public void onItemAction(int action, ListItem item, int position, Map<String, ?> extras) {
        dispatchEvent(action, item, position, extras);
    }

    public void reportEvent(int action, ListItem item, int position, Map<String, ?> extras) {
        dispatchEvent(action, item, position, extras);
    }

    public void notifyAction(int action, ListItem item, int position, Map<String, ?> extras) {
        dispatchEvent(action, item, position, extras);
    }

    public void notifyItemEvent(int action, ListItem item, int position, Map<String, ?> extras) {
        dispatchEvent(action, item, position, extras);
    }

    public void dispatchAction(int action, ListItem item, int position, Map<String, ?> extras) {
        dispatchEvent(action, item, position, extras);
    }
}
