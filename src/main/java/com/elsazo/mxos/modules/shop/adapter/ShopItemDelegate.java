/*
 * Claims list rows whose group type is 6 and item type is 2, the pair that ShopSectionItem
 * reports. It shows them with a fixed layout and binds nothing, so the row shows only what that
 * layout holds.
 */
package com.elsazo.mxos.modules.shop.adapter;

import common.base.adapter.ItemDelegate;
import common.base.adapter.ListItem;
import common.base.adapter.ListItemHolder;

import org.jetbrains.annotations.Nullable;

public final class ShopItemDelegate extends ItemDelegate {
    @Override
    public boolean isForItemType(@Nullable ListItem groupItem, int groupPosition) {
        // A null row never matches, so the adapter can pass empty slots without checking them
        // first.
        return groupItem != null && groupItem.getDataItemType() == 2;
    }

    @Override
    public boolean isForGroupType(@Nullable ListItem groupItem, int groupPosition) {
        return groupItem != null && groupItem.getDataGroupType() == 6;
    }

    @Override
    public void onBindViewHolder(@Nullable ListItemHolder holder, @Nullable ListItem groupItem, int groupPosition) {

    }

    @Override
    public int getLayoutId() {
        return 2131361887;
    }
}
