/*
 * Runs order searches for an attached result view. Each keyword is sent as the order code,
 * together with the current shop's id, and the JSON reply becomes list rows passed to
 * showSearchResult. The shop is read once, when the presenter is constructed, and results reach
 * the view only while it is attached.
 */
package com.elsazo.mxos.modules.order.search.contract

import com.alibaba.fastjson.JSONObject
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.account.Shop
import com.elsazo.mxos.modules.order.list.model.OrderDetailData
import com.elsazo.mxos.modules.order.list.model.OrderItem
import com.elsazo.mxos.modules.order.model.OrderListQueryForm
import com.elsazo.mxos.network.base.ApiObserver
import com.elsazo.service.ServiceManager
import common.base.adapter.ListItem

class OrderSearchPresenter : OrderSearchInputView {
    private val shop: Shop? =
        ServiceManager.getService(AccountService::class.java).shop

    private var view: OrderSearchResultView? = null

    override fun setSearchKeyword(keyword: String) {
        // With no shop, or a null orderApi, no request is made and the view gets no callback.
        if (shop != null) {
            NetworkManager.getInstance().orderApi
                ?.getReportList(OrderListQueryForm().apply {
                    shopId = shop.shopId
                    orderCode = keyword
                })
                ?.subscribe(object: ApiObserver() {
                    override fun onDataObject(json: JSONObject) {
                        parseOrders(json)
                    }})

        }
    }

    override fun release() {
        view = null
    }

    override fun attachView(view: BaseView?) {
        if (view is OrderSearchResultView) {
            this.view = view
        }
    }

    /**
     * Each OrderDetailData in the list array becomes one OrderItem; a missing list produces an
     * empty result, which the view shows as its empty state.
     */
    private fun parseOrders(json: JSONObject) {
        val items = mutableListOf<ListItem>()

        val orders = json.getJSONArray("list")?.toJavaList(OrderDetailData::class.java)
        orders?.forEach {
            items.add(OrderItem().apply {
                orderDetail = it
            })
        }
        view?.showSearchResult(items)
    }
}
