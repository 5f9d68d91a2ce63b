package com.elsazo.mxos.modules.statistic.presenter;

import com.elsazo.mxbase.mvp.BasePresenter;

import org.jetbrains.annotations.Nullable;

/**
 * Presenter that records actions and clicks; every argument may be null.
 */
public interface StatisticEventListener extends BasePresenter {

    void logEvent(@Nullable String action, @Nullable String target);

    void logClick(@Nullable String element, @Nullable String params);
}
