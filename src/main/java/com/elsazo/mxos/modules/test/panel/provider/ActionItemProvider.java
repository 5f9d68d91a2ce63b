/*
 * Binds action rows (data item type 1) to a layout with a title and a subtitle. A tap on the row
 * becomes event 2 for the adapter's item event listener, which TestPanelActivity turns into an
 * action.
 */
package com.elsazo.mxos.modules.test.panel.provider;

import android.widget.TextView;

import common.base.adapter.ListItem;
import common.base.adapter.ListItemHolder;

import com.elsazo.mxbase.utils.StringUtils;
import com.elsazo.mxos.R;
import com.elsazo.mxos.modules.test.panel.item.ActionItem;
import com.elsazo.mxos.upload.GroupTypeFilter;

public class ActionItemProvider extends GroupTypeFilter {
    
    @Override
    public boolean isForItemType(ListItem item, int position) {
        return item.getDataItemType() == 1;
    }

    @Override
    public void onBindViewHolder(ListItemHolder holder, ListItem item, int position) {
        ActionItem actionItem = (ActionItem) item;
        TextView titleView = holder.itemView.findViewById(R.id.title_text_view);
        titleView.setText(actionItem.getTitle());
        TextView subtitleView = holder.itemView.findViewById(R.id.subtitle_text_view);
        // A null subtitle is shown as empty text, so a recycled view never keeps the previous
        // row's subtitle.
        subtitleView.setText(StringUtils.nullToEmpty(actionItem.getSubtitle()));
        // Each bind sets a new listener, replacing the one from the row this view showed before.
        // It captures this bind's item and position.
        holder.itemView.setOnClickListener(v -> {
            dispatchEvent(2, item, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return 2131361893;
    }
}
