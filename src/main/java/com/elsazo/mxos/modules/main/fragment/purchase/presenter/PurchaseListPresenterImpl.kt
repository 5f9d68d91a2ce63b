/*
 * Fetches purchase counts for the current shop and hands the fragment a rebuilt two-item list.
 * loadPurchaseCounts subscribes to the session call. On a response carrying waitTakeCount, it maps
 * the JSON onto a PurchaseTypeModel, appends a new PurchaseCreateModel and calls updateList.
 * attachView keeps the view only if it is a PurchaseListView, and release clears it so responses
 * that arrive later are dropped.
 */
package com.elsazo.mxos.modules.main.fragment.purchase.presenter

import com.alibaba.fastjson.JSONObject
import common.base.adapter.ListItem
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.main.fragment.purchase.model.PurchaseCreateModel
import com.elsazo.mxos.modules.main.fragment.purchase.model.PurchaseTypeModel
import com.elsazo.mxos.network.base.ApiObserver
import com.elsazo.service.ServiceManager

class PurchaseListPresenterImpl : PurchaseListPresenter {

    private var view: PurchaseListView? = null

    override fun loadPurchaseCounts() {
        val shop = ServiceManager.getService(AccountService::class.java).shop
        // With no shop selected, a null shopId is passed to the request.
        NetworkManager.getInstance().userSession.getPurchaseCounts(shop?.shopId)
                .subscribe(object : ApiObserver() {
                    override fun onDataObject(jsonObject: JSONObject) {
                        // A body without this key leaves the fragment's current list untouched.
                        if (!jsonObject.containsKey("waitTakeCount")) {
                            return
                        }
                        val typeModel = jsonObject.toJavaObject(PurchaseTypeModel::class.java)
                        val list = mutableListOf<ListItem>()
                        list.add(typeModel)
                        // The create row is rebuilt each time so the new list has the same two-row
                        // shape the fragment started with.
                        list.add(PurchaseCreateModel())
                        view?.updateList(list)
                    }
                })

    }

    override fun release() {
        view = null
    }

    override fun attachView(iBaseView: BaseView) {
        if (iBaseView is PurchaseListView) {
            this.view = iBaseView
        }
    }
}
