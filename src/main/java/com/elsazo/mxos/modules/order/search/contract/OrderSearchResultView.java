/*
 * View contract that displays order search results; the list passed in may be null.
 */
package com.elsazo.mxos.modules.order.search.contract;

import com.elsazo.mxbase.mvp.BaseView;
import common.base.adapter.ListItem;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 订单搜索结果View
 */
public interface OrderSearchResultView extends BaseView {

    void showSearchResult(@Nullable List<? extends ListItem> orderList);
}
