/*
 * List row wrapping an optional SaleTrendSource whose points feed a sale line chart. It reports
 * data group 2 and item type 6, and the source may be null.
 */
package com.elsazo.mxos.modules.main.fragment.data.model;

import common.base.adapter.ListItem;

import org.jetbrains.annotations.Nullable;

public final class SaleTrendItem implements ListItem {
    @Nullable
    private SaleTrendSource saleTrend;

    @Nullable
    public final SaleTrendSource getSaleTrend() {
        return this.saleTrend;
    }

    public final void setSaleTrend(@Nullable SaleTrendSource saleTrend) {
        this.saleTrend = saleTrend;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 6;
    }
}
