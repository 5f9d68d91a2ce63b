/*
 * Stand-in for the list-adapter library that the app imports (no registry serves it): RecyclerView
 * adapters whose rows are shown by delegates chosen by the row's group and item type.
 */
package common.base.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ListItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * The row's view with that id (looked up once), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
