/*
 * Stand-in for the list-adapter library that the app imports (no registry serves it): RecyclerView
 * adapters whose rows are shown by delegates chosen by the row's group and item type.
 */
package common.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * Every row with one layout, bound by bindItem.
 */
public abstract class SimpleListAdapter extends ItemCountAdapter<ListItem> {
    public SimpleListAdapter(Context context, List<? extends ListItem> dataList) {
        super(context, dataList);
        addDelegate(new ItemDelegate() {
            @Override
            public int getLayoutId() {
                return getItemLayoutId();
            }

            @Override
            public void onBindViewHolder(ListItemHolder holder, ListItem item, int position) {
                bindItem(holder, item, position);
            }
        });
    }

    public abstract int getItemLayoutId();

    public abstract void bindItem(ListItemHolder holder, ListItem item, int position);
}
