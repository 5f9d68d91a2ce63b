/*
 * Stand-in for the list-adapter library that the app imports (no registry serves it): RecyclerView
 * adapters whose rows are shown by delegates chosen by the row's group and item type.
 */
package common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows each row with the first added delegate that matches its group and item type; a row that
 * no delegate matches gets an empty view.
 */
public class ItemCountAdapter<T extends ListItem> extends RecyclerView.Adapter<ListItemHolder> {
    protected final Context context;
    protected List<T> dataList;
    private final List<ItemDelegate> delegates = new ArrayList<>();
    private ItemEventListener listener;

    @SuppressWarnings("unchecked")
    public ItemCountAdapter(Context context, List<? extends T> dataList) {
        this.context = context;
        this.dataList = (List<T>) dataList;
    }

    public void addDelegate(ItemDelegate delegate) {
        delegate.adapter = this;
        delegates.add(delegate);
    }

    public void setItemEventListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    protected void dispatchItemEvent(int action, ListItem item, int position, Map<String, ?> extras) {
        if (listener != null) listener.onItemEvent(action, item, position, (Map<String, Object>) extras);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = dataList.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            ItemDelegate delegate = delegates.get(i);
            if (delegate.isForGroupType(item, position) && delegate.isForItemType(item, position)) return i;
        }
        return -1;
    }

    @NonNull
    @Override
    public ListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType < 0) return new ListItemHolder(new View(parent.getContext()));
        return new ListItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(delegates.get(viewType).getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListItemHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type >= 0) delegates.get(type).onBindViewHolder(holder, dataList.get(position), position);
    }
}
