/*
 * Builds the rows of a test panel and hands them to an attached TestPanelView. The rows are
 * spacers, environment switches that mirror EnvSwitch, a network-log switch backed by a saved
 * preference, action rows, and a language row for the saved country. The list is rebuilt from
 * scratch on every loadData call, so it always reflects the current settings, and attachView must
 * run first.
 */
package com.elsazo.mxos.modules.test.panel.presenter

import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxbase.utils.SpUtils
import com.elsazo.mxos.base.CountryLanguage
import com.elsazo.mxos.network.EnvSwitch
import com.elsazo.mxos.modules.test.panel.item.ActionItem
import com.elsazo.mxos.modules.test.panel.item.SpacerItem
import com.elsazo.mxos.modules.test.panel.item.SwitchItem
import common.base.adapter.ListItem

class TestPanelPresenter : TestPanelContract {
    private var view: TestPanelView? = null

    override fun attachView(baseView: BaseView) {
        if (baseView is TestPanelView) {
            this.view = baseView
        }
    }

    override fun release() {
        view = null
    }

    override fun loadData() {
        val data = ArrayList<ListItem>()
        data.add(SpacerItem(DensityUtil.dp2px(1)))
        // Each switch carries its preference key together with its current state, which is read
        // from EnvSwitch.
        data.add(SwitchItem("开发环境", "switch_env_dev", EnvSwitch.isDevEnv()))
        data.add(SwitchItem("测试环境", "switch_env_qa", EnvSwitch.isQaEnv()))
        data.add(SwitchItem("生产环境", "switch_env_online", EnvSwitch.isProdEnv()))
        // The setting is off when it has never been saved.
        val openNetwork = SpUtils.getInstance().getBoolean("switch_network_log", false)
        data.add(SwitchItem("网络日志", "switch_network_log", openNetwork))
        // The log viewer row appears only while logging is on, so a later loadData is needed for
        // it to show or hide.
        if (openNetwork) {
            data.add(ActionItem("查看网络日志", 1))
        }
        data.add(ActionItem("蜜管家", 4))
        data.add(SpacerItem(DensityUtil.dp2px(8)))
        // When no country is saved, this falls back to the countryId of CountryLanguage.NONE.
        val countryId = SpUtils.getInstance().getString("countryId", CountryLanguage.NONE.countryId)
        // One language row is added for each entry whose countryId matches, so no match means no
        // language row at all.
        for (item in CountryLanguage.values()) {
            if (countryId == item.countryId) data.add(ActionItem("语言切换", "${item.country} - ${item.language}", 2))
        }
        // Nothing is shown when no view is attached.
        this.view?.showItems(data)
    }
}
