/*
 * View contract through which the presenter hands the activity a complete, non-null list of rows
 * to show.
 */
package com.elsazo.mxos.modules.test.panel.presenter;

import androidx.annotation.NonNull;

import common.base.adapter.ListItem;

import com.elsazo.mxbase.mvp.BaseView;

import java.util.List;

public interface TestPanelView extends BaseView {

    void showItems(@NonNull List<ListItem> items);

}
