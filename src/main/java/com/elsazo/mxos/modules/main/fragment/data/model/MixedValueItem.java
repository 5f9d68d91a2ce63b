package com.elsazo.mxos.modules.main.fragment.data.model;

import common.base.adapter.ListItem;

import org.jetbrains.annotations.Nullable;

/**
 * Group-2 row holding a name and a code, either of which may be null. It uses item type 7.
 */
public final class MixedValueItem implements ListItem {
    @Nullable
    private String name;

    @Nullable
    private Integer code;

    @Nullable
    public final Integer getCode() {
        return this.code;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final void setCode(@Nullable Integer code) {
        this.code = code;
    }

    public final void setName(@Nullable String strs) {
        this.name = strs;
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
