/*
 * List row wrapping an optional StatisticDisplay under data group 2 and item type 2. It has the
 * same shape as the other statistic rows and differs only in item type.
 */
package com.elsazo.mxos.modules.main.fragment.data.model;

import common.base.adapter.ListItem;

import org.jetbrains.annotations.Nullable;

public final class ShopStatisticItem implements ListItem {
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
        return 2;
    }

}
