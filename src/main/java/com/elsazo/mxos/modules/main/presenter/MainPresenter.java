package com.elsazo.mxos.modules.main.presenter;

import com.elsazo.mxbase.mvp.BasePresenter;

public interface MainPresenter extends BasePresenter {

    /**
     * Shows the home tabs and the selected shop.
     */
    void initTabs();
}
