/*
 * Shows a paged list of received orders for one shop and returns the order the user picks to the
 * calling screen. Loading goes through OrderListPresenter, which calls back into the OrderListView
 * methods here: appendOrderList replaces the whole list and showOrderList appends a page. Picking
 * an order (event 10) either opens the material-return screen and waits for its result under
 * request code 1001 when from_type is "C", or returns at once. Both paths end in
 * applyMaterialResult, which sets RESULT_OK with "order_data" and finishes. initExtras loads data
 * through views found in initViews, so initViews must run first.
 */
package com.elsazo.mxos.modules.order.receive

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ItemEventListener
import common.base.adapter.ListItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseTitleActivity
import com.elsazo.mxos.modules.order.info.model.OrderInfoData
import com.elsazo.mxos.modules.order.list.contract.OrderListPresenter
import com.elsazo.mxos.modules.order.list.contract.OrderListPresenterImpl
import com.elsazo.mxos.modules.order.list.contract.OrderListView
import com.elsazo.mxos.modules.order.list.model.OrderDetailData
import com.elsazo.mxos.modules.order.list.model.OrderItem
import com.elsazo.mxos.modules.order.list.model.OrderTipItem
import com.elsazo.mxos.modules.order.list.render.OrderDetailDelegate
import com.elsazo.mxos.modules.order.list.render.OrderFooterDelegate
import com.elsazo.mxos.modules.order.list.render.OrderTipDelegate
import com.elsazo.mxos.modules.order.model.OrderListQueryForm
import com.elsazo.mxos.modules.order.model.OrderMaterialData
import com.elsazo.mxos.modules.widget.EmptyView
import com.elsazo.mxos.modules.widget.LoadingFrame
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/order/received/list")
@SuppressLint("NotifyDataSetChanged")
class OrderReceivedListActivity : BaseTitleActivity(), OrderListView, ItemEventListener {
    /**
     * Created and attached in initExtras and released in onReleaseResources.
     */
    private var presenter: OrderListPresenter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: ItemCountAdapter<ListItem>? = null
    private var emptyView: EmptyView? = null
    private var loadingView: LoadingFrame? = null
    /**
     * Only "C" adds the tip row and the material-return step; any other value, null included,
     * skips both.
     */
    private var fromType: String? = null
    /**
     * Null becomes an empty string in buildQueryForm, so a query is sent even without a shop.
     */
    private var shopId: String? = null
    /**
     * The order picked by the last event 10; openMaterialReturn and applyMaterialResult both read
     * it.
     */
    private var orderDetail: OrderDetailData? = null
    /**
     * The same list instance is given to the adapter, so it is changed in place and then notified,
     * never reassigned.
     */
    private val orderList: MutableList<ListItem> = ArrayList()

    // the result comes back in onActivityResult with request code 1001
    private fun openMaterialReturn() {
        val it = ARouter.getInstance()
            .build("/order/material/return")
        val materialData = OrderMaterialData()
        // orderId is null if no order was picked yet.
        materialData.orderId = orderDetail?.orderId
        it.withSerializable("order_material", materialData)
            .navigation(this, 1001)
    }

    private fun buildQueryForm(): OrderListQueryForm {
        // A new form each call with only shopId set; no page information is passed from here.
        val form = OrderListQueryForm()
        form.shopId = shopId ?: ""
        return form
    }

    private fun loadFirstPage() {
        loadingView!!.showDarkLoading()
        // Load-more is turned back on for each first-page load because setRefreshing can switch it
        // off.
        refreshLayout!!.setEnableLoadMore(true)
        presenter?.loadOrderList(buildQueryForm())
    }

    override fun hideLoading() {
        loadingView!!.hide()
        refreshLayout!!.finishLoadMore(true)
    }

    override fun showLoadError() {
        emptyView!!.hide()
        recyclerView!!.visibility = View.VISIBLE
    }

    override fun finishRefresh() {
        loadingView!!.hide()
        refreshLayout!!.finishRefresh(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or missing data leaves this screen open and returns nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            val materialData = data.getSerializableExtra("order_material")
            // An extra of another type is ignored the same way.
            if (materialData is OrderMaterialData) {
                applyMaterialResult(materialData)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.order_activity_order_received_list
    }

    override fun initActivityData() {}
    override fun initExtras() {
        super.initExtras()
        presenter = OrderListPresenterImpl()
        presenter?.attachView(this)
        // loadFirstPage uses the views with !!, so this needs initViews to have assigned them
        // already.
        loadFirstPage()
    }

    override fun initViews() {
        super.initViews()
        setTitleText(ResUtil.getString(R.string.order_title_receive_order))
        fromType = intent.getStringExtra("from_type")
        shopId = intent.getStringExtra("shop_id")
        loadingView = findViewById(R.id.loading)
        emptyView = findViewById(R.id.emptyView)
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout!!.setOnRefreshListener { refreshLayout -> loadFirstPage() }
        // Load-more shows the full-screen loading frame and calls refreshOrderList with the same
        // shop-only form.
        refreshLayout!!.setOnLoadMoreListener { refreshLayout ->
            loadingView!!.showDarkLoading()
            presenter?.refreshOrderList(buildQueryForm())
        }

        adapter = ItemCountAdapter(baseContext, orderList)
        val detail = OrderDetailDelegate()
        // Only the detail delegate is given order type "B".
        detail.orderType = "B"
        adapter!!.addDelegate(detail)
        adapter!!.addDelegate(OrderTipDelegate())
        adapter!!.addDelegate(OrderFooterDelegate())
        // Events dispatched by the delegates arrive in onItemEvent.
        adapter!!.setItemEventListener(this)
        recyclerView!!.adapter = adapter
        recyclerView!!.layoutManager = LinearLayoutManager(
            recyclerView!!.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // the last item gets a larger bottom margin
        recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Position is compared with orderList.size - 1: with 5 rows only position 4 gets
                // the 20dp bottom; a tip row counts as one of the rows.
                if (parent.getChildAdapterPosition(view) == orderList.size - 1) {
                    // The indexed set maps to Rect.set(left, top, right, bottom), giving 12dp on
                    // left, top and right.
                    outRect[DensityUtil.dp2px(12), DensityUtil.dp2px(12), DensityUtil.dp2px(12)] =
                        DensityUtil.dp2px(20)
                } else {
                    outRect[DensityUtil.dp2px(12), DensityUtil.dp2px(12), DensityUtil.dp2px(12)] = 0
                }
            }
        })
    }

    override fun onReleaseResources() {
        super.onReleaseResources()
        presenter?.release()
    }

    override fun setRefreshing(enable: Boolean) {
        refreshLayout!!.setEnableLoadMore(enable)
    }

    override fun showOrderList(list: List<ListItem>?) {
        if (list != null) {
            // Appends a page: with 10 rows and 5 new ones the adapter is told of an insert at
            // positions 10 to 14.
            val positionStart = orderList.size
            orderList.addAll(list)
            adapter?.notifyItemRangeInserted(positionStart, list.size)
        }
    }

    override fun showEmpty() {
        recyclerView!!.visibility = View.GONE
        emptyView!!.showEmpty()
    }

    override fun onItemEvent(eventType: Int, item: ListItem?, position: Int, extras: Map<String, Any>?) {
        // Other event types, or an item that is not an OrderItem, are ignored.
        if (eventType == 10 && item is OrderItem) {
            orderDetail = item.orderDetail
            if (fromType == "C") {
                openMaterialReturn()
            } else {
                // Returns at once; with null data the detail keeps its back counts but its
                // returnMaterialCategoryList becomes null.
                applyMaterialResult(null)
            }
        }
    }

    override fun showQueryParams(extras: Map<String, String>) {}
    override fun appendOrderList(orders: List<ListItem>) {
        // A full replace: the tip row, when added, is always at index 0 ahead of the orders.
        orderList.clear()
        if (fromType == "C") {
            orderList.add(OrderTipItem())
        }
        orderList.addAll(orders)
        adapter?.notifyDataSetChanged()
    }

    private fun applyMaterialResult(data: OrderMaterialData?) {
        val intent = Intent()
        val info = OrderInfoData()
        val detail = orderDetail
        if (detail != null) {
            // count goes through toLong before formatting, so backNum is stored as a whole-number
            // string.
            data?.count?.let { detail.backNum = it.toLong().toString() }
            data?.amount?.let { detail.backPrice = it.toString() }
            // Assigned even when data is null, which clears the list.
            detail.returnMaterialCategoryList = data?.materialCategoryList
        }
        // With no order picked, the caller receives an info whose detail is null.
        info.orderDetailData = detail
        intent.putExtra("order_data", info)
        // The result is set before finish, so the caller always gets RESULT_OK from this path.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
