/*
 * Fetches two kinds of option lists from the user session, buy templates by text and reasons by
 * template id, and turns each returned JSON array into SingleSelectItem rows for an attached list
 * view. Both requests follow the same path: the ApiObserver hands the array to a parse method,
 * which builds the rows and calls showReasonList; an error message is shown as a toast instead.
 * attachView must be given an OrderReasonListView first, or view stays null and every result is
 * dropped. release clears the view, so callbacks that arrive later do nothing.
 */
package com.elsazo.mxos.modules.order.reason.contract

import com.alibaba.fastjson.JSONArray
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.modules.order.info.model.net.BuyTemplateVo
import com.elsazo.mxos.modules.order.info.model.net.ReasonInfoVo
import com.elsazo.mxos.modules.order.reason.model.SingleSelectItem
import com.elsazo.mxos.network.base.ApiObserver
import common.base.adapter.ListItem

class ReasonPresenter: OrderReasonInputView {

    /**
     * Set only by attachView and cleared by release; every use goes through ?., so a missing view
     * skips the UI call and never throws.
     */
    private var view: OrderReasonListView? = null

    override fun attachView(baseView: BaseView?) {
        // Any other BaseView, or null, is ignored and the previously attached view is kept.
        if (baseView is OrderReasonListView) {
            view = baseView
        }
    }

    override fun setReasonText(text: String?) {
        view?.hideLoading()
        // When userSession is null the whole ?. chain stops, so no request is made and none of the
        // observer callbacks run.
        NetworkManager.getInstance().userSession?.getBuyTemplateList(text)
            ?.subscribe(object : ApiObserver() {
                override fun onDataArray(jsonArray: JSONArray) {
                    super.onDataArray(jsonArray)
                    parseTemplates(jsonArray)
                }

                override fun onErrorMessage(code: Int, message: String?) {
                    super.onErrorMessage(code, message)
                    ToastUtil.show(message)
                }

                override fun onFinish() {
                    super.onFinish()
                    view?.showLoading()
                }
            })
    }

    override fun setSelectedReason(templateId: Int) {
        view?.hideLoading()
        // templateId is passed unchanged; reasons returned for it replace what is shown just like
        // templates do, through the same showReasonList call.
        NetworkManager.getInstance().userSession?.getReasonList(templateId)
            ?.subscribe(object : ApiObserver() {
                override fun onDataArray(jsonArray: JSONArray) {
                    super.onDataArray(jsonArray)
                    parseReasons(jsonArray)
                }

                override fun onErrorMessage(code: Int, message: String?) {
                    super.onErrorMessage(code, message)
                    ToastUtil.show(message)
                }

                override fun onFinish() {
                    super.onFinish()
                    view?.showLoading()
                }
            })
    }

    override fun release() {
        view = null
    }

    private fun parseTemplates(array: JSONArray) {
        val list: MutableList<ListItem> = ArrayList()
        // If toJavaList returns null the forEach is skipped and an empty list is still sent to the
        // view; templateId becomes the row key and templateName the label.
        array.toJavaList(BuyTemplateVo::class.java)?.forEach {
            val item = SingleSelectItem()
            item.key = it.templateId
            item.value = it.templateName
            list.add(item)
        }
        view?.showReasonList(list)
    }

    private fun parseReasons(array: JSONArray) {
        val list: MutableList<ListItem> = ArrayList()
        array.toJavaList(ReasonInfoVo::class.java)?.forEach {
            val item = SingleSelectItem()
            // Reason rows use reasonId as the key, so a caller reading key gets a reason id here
            // but a template id from parseTemplates.
            item.key = it.reasonId
            item.value = it.reasonName
            list.add(item)
        }
        view?.showReasonList(list)
    }
}
