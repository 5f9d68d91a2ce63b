/*
 * Drives an order list screen by sending paged order queries through the order API and turning
 * each JSON reply into list items for the attached views. attachView stores a filter callback and
 * a list view in separate slots, and release clears both. Paging lives in pageIndex: each loader
 * writes it and the page size of 10 into the query form, and the private converters advance it
 * after a non-empty reply. Shop-scoped requests use the shop read once at construction and return
 * without a request when it is null.
 */
package com.elsazo.mxos.modules.order.list.contract

import com.alibaba.fastjson.JSONObject
import common.base.adapter.ListItem
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.account.Shop
import com.elsazo.mxos.modules.order.list.model.OrderDetailData
import com.elsazo.mxos.modules.order.list.model.OrderFooterItem
import com.elsazo.mxos.modules.order.list.model.OrderItem
import com.elsazo.mxos.modules.order.model.OrderListQueryForm
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.network.base.ApiObserver
import com.elsazo.service.ServiceManager

class OrderListPresenterImpl : OrderListPresenter {

    /**
     * Receives the raw reply map from updateOrderStatus; set only when the attached view is an
     * OrderFilterCallback.
     */
    private var listView: OrderFilterCallback? = null
    private var adapterView: OrderListView? = null
    /**
     * Next page to request; loadOrderList and loadMoreOrders reset it to 1 and each non-empty
     * reply moves it up by one.
     */
    private var pageIndex: Int = 1
    private val pageSize: Int = 10
    private val shop: Shop?


    init {
        val accountService = ServiceManager.getService(AccountService::class.java)
        shop = accountService.shop

    }

    /**
     * Requests the page at pageIndex through getOrderCount and appends the rows, with no shop id
     * set on the form.
     */
    override fun refreshOrderList(orderListQueryForm: OrderListQueryForm) {
        val orderApi = NetworkManager.getInstance().getOrderApi() ?: return
        orderListQueryForm.page = pageIndex
        orderListQueryForm.limit = pageSize
        orderApi.getOrderCount(orderListQueryForm)
            ?.subscribe(object : ApiObserver() {
                override fun onDataObject(data: JSONObject) {
                    appendOrders(data)
                }
                override fun onFinish() {
                    super.onFinish()
                    adapterView?.hideLoading()
                }
            })
    }

    /**
     * Same flow as refreshOrderList but through getReportList, writing the shop id into the
     * caller's form in place.
     */
    override fun loadOrderCount(orderListQueryForm: OrderListQueryForm) {
        val shop: Shop = shop ?:return
        val orderApi = NetworkManager.getInstance().getOrderApi() ?:return
        orderListQueryForm.shopId = shop.shopId
        orderListQueryForm.page = pageIndex
        orderListQueryForm.limit = pageSize
        orderApi.getReportList(orderListQueryForm)?.subscribe(
            object : ApiObserver() {
                override fun onDataObject(data: JSONObject) {
                    appendOrders(data)
                }
                override fun onFinish() {
                    super.onFinish()
                    adapterView?.hideLoading()
                }
            }
        )
    }

    /**
     * The OrderFilterCallback check runs first, so a view implementing both interfaces is kept
     * only as listView; a view of neither type is ignored.
     */
    override fun attachView(view: BaseView) {
        if (view is OrderFilterCallback) {
            listView = view
        } else if (view is OrderListView){
            adapterView = view
        }
    }

    /**
     * Builds a fresh form with no paging fields, so pageIndex is untouched, and passes the reply's
     * underlying map to the filter callback unconverted.
     */
    override fun updateOrderStatus(queryType: String, startBuyTime: String?, endBuyTime: String?) {
        val shop = shop ?: return
        val orderApi = NetworkManager.getInstance().getOrderApi() ?: return
        val queryForm: OrderListQueryForm = OrderListQueryForm().apply {
            this.queryType = queryType
            this.startBuyTime = startBuyTime
            this.endBuyTime = endBuyTime
            this.shopId = shop.shopId
        }
        orderApi.getBackOrderList(queryForm)?.subscribe(
            object : ApiObserver() {
                override fun onDataObject(data: JSONObject) {
                    listView?.onFilterChanged(data.innerMap)
                }
            }
        )
    }

    /**
     * pageIndex is reset before the API null check, so it drops to 1 even when no request goes
     * out.
     */
    override fun loadOrderList(orderListQueryForm: OrderListQueryForm) {
        pageIndex = 1
        val orderApi = NetworkManager.getInstance().getOrderApi() ?: return
        orderListQueryForm.page = pageIndex
        orderListQueryForm.limit = pageSize
        orderApi.getOrderCount(orderListQueryForm)
            ?.subscribe(
                object : ApiObserver() {
                    override fun onDataObject(data: JSONObject) {
                        replaceOrders(data)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        adapterView?.finishRefresh()
                    }
                }
            )
    }

    override fun loadMoreOrders(orderListQueryForm: OrderListQueryForm) {
        val shop = shop ?: return
        pageIndex = 1
        val orderApi = NetworkManager.getInstance().getOrderApi() ?: return
        orderListQueryForm.shopId = shop.shopId
        orderListQueryForm.page = pageIndex
        orderListQueryForm.limit = pageSize
        orderApi.getReportList(orderListQueryForm)
            ?.subscribe(
                object : ApiObserver() {
                    override fun onDataObject(data: JSONObject) {
                        replaceOrders(data)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        adapterView?.finishRefresh()
                    }
                }
            )
    }

    /**
     * Later replies then find both views null and update nothing.
     */
    override fun release() {
        adapterView = null
        listView = null
    }

    /**
     * Converts the "list" array and shows it with showOrderList; for example, 7 rows against a
     * page size of 10 yield 7 items plus a footer with refreshing off, while 10 rows turn
     * refreshing on.
     */
    private fun appendOrders(orderList: JSONObject) {
        val list = orderList.getJSONArray("list")?.toJavaList(OrderDetailData::class.java)
        val models: MutableList<ListItem> = ArrayList()
        adapterView?.setRefreshing(false)
        // A missing or empty list shows only a footer and leaves pageIndex unchanged.
        if (list.isNullOrEmpty()) {
            models.add(OrderFooterItem())
        } else {
            for (data in list) {
                val item = OrderItem()
                item.orderDetail = data
                models.add(item)
            }
            if (models.size < pageSize) {
                models.add(OrderFooterItem())
            } else {
                adapterView?.setRefreshing(true)
            }
            pageIndex++
        }
        adapterView?.showOrderList(models)
    }

    /**
     * 全量列表
     */
    private fun replaceOrders(data: JSONObject){
        val orderList = data.getJSONArray("list")?.toJavaList(OrderDetailData::class.java)
        val models = ArrayList<ListItem>()
        // An empty or missing list shows the empty state, passes no items on and keeps pageIndex.
        if (orderList.isNullOrEmpty()){
            adapterView?.showEmpty()
        }else{
            adapterView?.showLoadError()
            for (orderDetailData in orderList) {
                val item = OrderItem().apply {
                    this.orderDetail = orderDetailData
                }
                models.add(item)
            }
            // Fewer rows than the page size, such as 4 of 10, end with a footer and refreshing
            // off.
            if (models.size < pageSize){
                models.add(OrderFooterItem())
                adapterView?.setRefreshing(false)
            }else{
                adapterView?.setRefreshing(true)
            }
            // After a reload from page 1 this leaves pageIndex at 2, the next page to fetch.
            pageIndex++
            adapterView?.appendOrderList(models)
        }

    }

}
