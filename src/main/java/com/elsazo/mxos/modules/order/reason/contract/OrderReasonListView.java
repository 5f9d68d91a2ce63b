/*
 * View contract for choosing a reason: show or hide a loading state and display a non-null list of
 * reason rows.
 */
package com.elsazo.mxos.modules.order.reason.contract;

import common.base.adapter.ListItem;
import com.elsazo.mxbase.mvp.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 原因选择列表View
 */
public interface OrderReasonListView extends BaseView {

    void showLoading();

    void hideLoading();

    void showReasonList(@NotNull List<ListItem> orderReasonDataList);
}
