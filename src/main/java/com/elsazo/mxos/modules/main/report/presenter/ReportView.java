package com.elsazo.mxos.modules.main.report.presenter;

import com.elsazo.mxbase.mvp.BaseView;

import java.util.List;

import common.base.adapter.ListItem;

/**
 * The report tab: shows the rows built from the loaded statistics.
 */
public interface ReportView extends BaseView {
    void showItems(List<ListItem> items);
}
