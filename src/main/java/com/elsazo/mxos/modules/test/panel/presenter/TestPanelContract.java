/*
 * Presenter contract; the activity calls loadData on start and again after each setting change.
 */
package com.elsazo.mxos.modules.test.panel.presenter;

import com.elsazo.mxbase.mvp.BasePresenter;

public interface TestPanelContract extends BasePresenter {

    void loadData();

}
