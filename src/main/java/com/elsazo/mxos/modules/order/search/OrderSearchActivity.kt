/*
 * Lets the user look up orders by a typed keyword and lists the matches. doSearch trims the input
 * and passes it to the presenter, which later calls showSearchResult with rows to display. The
 * items list is shared: the adapter renders it and the item decoration compares row positions
 * against its size, so each result change clears and refills it before notifying the adapter.
 * Clearing the field resets the list, and tapping an order row opens the order info screen.
 */
package com.elsazo.mxos.modules.order.search

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ItemEventListener
import common.base.adapter.ListItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxbase.utils.ViewUtil
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseActivity
import com.elsazo.mxos.modules.order.info.model.OrderInfoData
import com.elsazo.mxos.modules.order.list.model.OrderItem
import com.elsazo.mxos.modules.order.list.render.OrderDetailDelegate
import com.elsazo.mxos.modules.order.search.contract.OrderSearchInputView
import com.elsazo.mxos.modules.order.search.contract.OrderSearchPresenter
import com.elsazo.mxos.modules.order.search.contract.OrderSearchResultView
import kotlinx.android.synthetic.main.activity_order_search.*

@Route(path = "/order/search")
class OrderSearchActivity : BaseActivity(), OrderSearchResultView, ItemEventListener {

    // Backing list for the adapter; showSearchResult clears it before each refill, so results from
    // earlier searches do not pile up.
    val items = mutableListOf<ListItem>()
    private var adapter: ItemCountAdapter<ListItem>? = null
    private var presenter: OrderSearchInputView? = null

    // The check runs on trimmed text, so a query of only spaces shows the toast and never reaches
    // the presenter.
    private fun doSearch() {
        val text = inputView.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtil.show(ResUtil.getString(R.string.at_least_one_char))
        } else {
            loading.showDarkLoading()
            hideSoftInput()

            // Empties the previous results before the new request, so stale rows are not left on
            // screen.
            showSearchResult(null)
            presenter?.setSearchKeyword(text)
        }
    }

    // Handles three states: null means no search (list empty, empty view hidden), a non-empty list
    // is shown as rows, and an empty list shows the empty view in its error state. For example, a
    // reply with zero orders leaves items empty and makes emptyView visible.
    override fun showSearchResult(result: List<ListItem>?) {
        items.clear()
        loading.hide()
        if (result == null) {
            emptyView.visibility = View.GONE
        } else if (result.isNotEmpty()) {
            emptyView.visibility = View.GONE
            items.addAll(result)
        } else {
            emptyView.visibility = View.VISIBLE
            emptyView.showError()
        }

        adapter?.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_search
    }

    override fun getThemeId(): Int {
        return 2131558406
    }

    override fun initExtras() {
        super.initExtras()
        presenter = OrderSearchPresenter()
        // Attaches this activity so the presenter's results come back to showSearchResult.
        presenter?.attachView(this)
    }

    override fun initActivityData() {
        super.initActivityData()
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        backView.setOnClickListener {onBackPressed()}
        clearIV.setOnClickListener {
            inputView.setText("")
            showSearchResult(null)
        }
        searchView.setOnClickListener { doSearch() }

        // Any character in the field shows the clear icon; once the field becomes empty the icon
        // hides and the list returns to its no-search state.
        inputView.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length?:0) > 0) {
                    clearIV.visibility = View.VISIBLE
                }else{
                    clearIV.visibility = View.GONE
                    showSearchResult(null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Searches only on the Enter key's ACTION_UP, so one press triggers one search; all other
        // key events return false and keep their normal handling.
        inputView.setOnKeyListener{_, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                doSearch()
                true
            }else{
                false
            }
        }

        // After 500 ms, makes the field focusable, focuses it and raises the keyboard.
        postToMainDelayed(Runnable {
            inputView.isFocusable = true
            inputView.requestFocus()
            showSoftInput()
        }, 500)
    }

    override fun initViews() {
        ViewUtil.setTopInset(layout, 0)
        // The adapter wraps the shared items list, draws rows with OrderDetailDelegate and sends
        // row events to onItemEvent.
        adapter = ItemCountAdapter(baseContext, items).apply {
            addDelegate(OrderDetailDelegate())
            setItemEventListener(this@OrderSearchActivity)
        }

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // the last item gets extra space at the bottom
                if(parent.getChildAdapterPosition(view) == items.size - 1) {
                    // Every row gets 12 dp on the left, top and right; with 5 items, only position
                    // 4 also gets 20 dp at the bottom.
                    outRect.set(DensityUtil.dp2px(12), DensityUtil.dp2px(12), DensityUtil.dp2px(12), DensityUtil.dp2px(20))
                } else outRect.set(DensityUtil.dp2px(12), DensityUtil.dp2px(12), DensityUtil.dp2px(12), 0)
            }
        })
    }

    // Uses the search field's window token to close the keyboard for the window that holds the
    // field.
    private fun hideSoftInput() {
        inputView?.apply {
            val imm = baseContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    private fun showSoftInput() {
        inputView?.apply {
            val imm = baseContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }
    }

    // Only event id 10 on an OrderItem opens the order info route; if the order detail or its
    // status is missing, orderStatus stays null.
    override fun onItemEvent(id: Int, item: ListItem?, position: Int, extras: MutableMap<String, Any>?) {
        if (id == 10 && item is OrderItem){
            ARouter.getInstance().build("/order/info")
                .withSerializable("order_data", OrderInfoData().apply {
                    orderStatus = item.orderDetail?.status?.toInt()
                    orderId = item.orderDetail?.orderId
                    orderDetailData = item.orderDetail
                })
                .navigation(this)
        }
    }

}
