/*
 * Stand-in for the list-adapter library that the app imports (no registry serves it): RecyclerView
 * adapters whose rows are shown by delegates chosen by the row's group and item type.
 */
package common.base.adapter;

import java.util.Map;

/**
 * Receives the events that delegates send from their rows: an action code, the row, its position
 * and extras.
 */
public interface ItemEventListener {
    void onItemEvent(int action, ListItem item, int position, Map<String, Object> extras);
}
