/*
 * Stand-in for the list-adapter library that the app imports (no registry serves it): RecyclerView
 * adapters whose rows are shown by delegates chosen by the row's group and item type.
 */
package common.base.adapter;

import java.util.Map;

/**
 * Receives the events that delegates send from their rows: an action code, the row, its position
 * and extras. A listener overrides the one method it uses.
 */
public interface ItemEventListener {
    default void onItemEvent(int action, ListItem item, int position, Map<String, Object> extras) {
    }

    default void onItemClick(int action, ListItem item, int position, Map<String, Object> extras) {
    }

    default void onItemAction(int action, ListItem item, int position, Map<String, Object> extras) {
    }

    default void onCartAction(int action, ListItem item, int position, Map<String, Object> extras) {
    }

    @SuppressWarnings("unchecked")
    static void dispatch(ItemEventListener listener, int action, ListItem item, int position, Map<String, ?> extras) {
        if (listener == null) return;
        Map<String, Object> map = (Map<String, Object>) extras;
        listener.onItemEvent(action, item, position, map);
        listener.onItemClick(action, item, position, map);
        listener.onItemAction(action, item, position, map);
        listener.onCartAction(action, item, position, map);
    }
}
