/*
 * Turns ItemCountAdapter into a single-layout adapter. The constructor registers one delegate that
 * claims every item and group, takes its layout id from the subclass's getItemViewType and hands
 * binding to bindItem, so subclasses supply only those two methods.
 */
package com.elsazo.mxos.base.adapter;

import android.content.Context;

import common.base.adapter.ItemCountAdapter;
import common.base.adapter.ItemDelegate;
import common.base.adapter.ListItem;
import common.base.adapter.ListItemHolder;

import java.util.List;

public abstract class MultiTypeAdapter extends ItemCountAdapter<ListItem> {

    public MultiTypeAdapter(Context context, List<? extends ListItem> items) {
        super(context, items);
        // Both type checks return true, so this one delegate matches every position whatever the
        // item holds.
        addDelegate(new ItemDelegate() {
            @Override
            public boolean isForItemType(ListItem item, int position) {
                return true;
            }

            @Override
            public int getLayoutId() {
                return MultiTypeAdapter.this.getItemViewType();
            }

            @Override
            public void onBindViewHolder(ListItemHolder holder, ListItem item, int position) {
                bindItem(holder, item, position);
            }

            @Override
            public boolean isForGroupType(ListItem item, int position) {
                return true;
            }
        });
    }

    public abstract int getItemViewType();

    public abstract void bindItem(ListItemHolder holder, ListItem item, int position);
}
