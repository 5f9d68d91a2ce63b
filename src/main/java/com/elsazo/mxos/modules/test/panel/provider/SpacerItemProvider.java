/*
 * Sizes spacer rows (data item type 0) by setting the row view's layout height to the item's
 * height.
 */
package com.elsazo.mxos.modules.test.panel.provider;

import android.view.ViewGroup;

import common.base.adapter.ListItem;
import common.base.adapter.ListItemHolder;

import com.elsazo.mxos.modules.test.panel.item.SpacerItem;
import com.elsazo.mxos.upload.GroupTypeFilter;

public class SpacerItemProvider extends GroupTypeFilter {
    @Override
    public int getLayoutId() {
        return 2131361892;
    }

    @Override
    public boolean isForItemType(ListItem item, int position) {
        return item.getDataItemType() == 0;
    }

    @Override
    public void onBindViewHolder(ListItemHolder holder, ListItem item, int position) {
        SpacerItem spacerItem = (SpacerItem) item;
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // With no layout params the height is left as it is, and nothing is changed.
        if (params != null) {
            params.height = spacerItem.getHeight();
            // The params are set again so the view requests a new layout with the changed height.
            holder.itemView.setLayoutParams(params);
        }
    }
}
