/*
 * List row wrapping an optional StatisticDisplay, tagged with data group 2 and item type 5 so an
 * adapter can pick its layout; the statistic is set after construction.
 */
package com.elsazo.mxos.modules.main.fragment.data.model;

import common.base.adapter.ListItem;

import org.jetbrains.annotations.Nullable;

public final class DetailStatisticItem implements ListItem {
    @Nullable
    private StatisticDisplay statistic;

    @Nullable
    public final StatisticDisplay getStatistic() {
        return this.statistic;
    }

    public final void setStatistic(@Nullable StatisticDisplay statistic) {
        this.statistic = statistic;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 5;
    }
}
