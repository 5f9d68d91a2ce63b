/*
 * Builds the two main tabs and hands them, followed by the current shop from AccountService, to an
 * attached MainView; attachView must run before initTabs, since with no view both steps are
 * skipped.
 */
package com.elsazo.mxos.modules.main.presenter

import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.widget.tab.TabModel
import com.elsazo.service.ServiceManager

class TabPresenter : MainPresenter {

    private var view: MainView? = null

    override fun attachView(baseView: BaseView) {
        // A view of any other type is ignored, leaving the previous view in place.
        if (baseView is MainView) {
            this.view = baseView
        }
    }

    override fun release() {
        view = null
    }

    override fun initTabs() {
        val tabs = mutableListOf<TabModel>()
        tabs.add(TabModel("tab_report", 0, ResUtil.getString(2131493117), 2131099863))
        tabs.add(TabModel("tab_purchase", 1, ResUtil.getString(2131493118), 2131099866))
        view?.setTabs(tabs)

        view?.let {
            val accountService = ServiceManager.getService(AccountService::class.java)
            it.onShopChanged(accountService.shop)
        }
    }
}
