package com.elsazo.mxos.modules.main.fragment.purchase.presenter;

import com.elsazo.mxbase.mvp.BaseView;

import java.util.List;

import common.base.adapter.ListItem;

/**
 * The purchase tab: shows its rows.
 */
public interface PurchaseListView extends BaseView {
    void updateList(List<ListItem> list);
}
