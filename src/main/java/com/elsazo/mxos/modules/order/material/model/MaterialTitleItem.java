/*
 * Title row for the purchase product list: it stores a nullable title and subtitle given at
 * construction, exposes them through the InfoProvider getters, and reports fixed group type 4 and
 * item type 10 as its ListItem identity.
 */
package com.elsazo.mxos.modules.order.material.model;

import common.base.adapter.ListItem;
import com.elsazo.mxos.callback.InfoProvider;

import org.jetbrains.annotations.Nullable;

/**
 * 采购产品标题
 */
public final class MaterialTitleItem implements ListItem, InfoProvider {
    @Nullable
    private String rawTitle;
    @Nullable
    private String subTitle;

    public MaterialTitleItem(@Nullable String str, @Nullable String str2) {
        this.rawTitle = str;
        this.subTitle = str2;
    }

    @Override 
    @Nullable
    public String getTitle() {
        return this.rawTitle;
    }

    @Override 
    @Nullable
    public String getSubtitle() {
        return this.subTitle;
    }

    /**
     * Returns the same field as getTitle.
     */
    @Nullable
    public final String getRawTitle() {
        return this.rawTitle;
    }

    @Override 
    public int getDataGroupType() {
        return 4;
    }

    @Override 
    public int getDataItemType() {
        return 10;
    }
}
