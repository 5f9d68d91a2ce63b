package com.elsazo.mxos.modules.main.fragment.data.model;

import common.base.adapter.ListItem;

import org.jetbrains.annotations.Nullable;

/**
 * Group-2 row holding an icon (a drawable id) and the url it opens, either of which may be null.
 * It uses item type 7.
 */
public final class MixedValueItem implements ListItem {
    @Nullable
    private String url;

    @Nullable
    private Integer iconRes;

    @Nullable
    public final Integer getIconRes() {
        return this.iconRes;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setIconRes(@Nullable Integer iconRes) {
        this.iconRes = iconRes;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 7;
    }
}
