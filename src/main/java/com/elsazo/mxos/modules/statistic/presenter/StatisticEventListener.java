package com.elsazo.mxos.modules.statistic.presenter;

import com.elsazo.mxbase.mvp.BasePresenter;

import org.jetbrains.annotations.Nullable;

/**
 * The product ranking's presenter: the next page of the ranking and the categories of a date
 * range; either date may be null.
 */
public interface StatisticEventListener extends BasePresenter {

    void loadRankPage(@Nullable String startDate, @Nullable String endDate);

    void loadCategories(@Nullable String startDate, @Nullable String endDate);
}
