/*
 * Shows a single-choice list supplied through ReasonPresenter and returns the chosen item to the
 * caller. initViews reads the preselected id, select type and shop id from the intent and builds
 * the title, adapter and list; initExtras attaches the presenter and requests data by selectType,
 * so it depends on initViews having set that field first. showReasonList fills the shared items
 * list, taps keep one item selected, and submit sends back the selected item.
 */
package com.elsazo.mxos.modules.order.reason

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseTitleActivity
import com.elsazo.mxos.modules.order.reason.render.ReasonSelectDelegate
import com.elsazo.mxos.modules.order.reason.contract.OrderReasonInputView
import com.elsazo.mxos.modules.order.reason.contract.OrderReasonListView
import com.elsazo.mxos.modules.order.reason.contract.ReasonPresenter
import com.elsazo.mxos.modules.order.reason.model.SingleSelectItem
import com.elsazo.mxos.modules.widget.EmptyView
import com.elsazo.mxos.modules.widget.LoadingFrame
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ItemEventListener
import common.base.adapter.ListItem
import java.io.Serializable

@Route(path = "/list/single/select")
class SingleSelectActivity : BaseTitleActivity(), OrderReasonListView, ItemEventListener {


    /**
     * The adapter is built over this same list instance, so in-place changes show up after
     * notifyDataSetChanged.
     */
    private val items = mutableListOf<ListItem>()
    private var adapter: ItemCountAdapter<ListItem>? = null
    private var presenter: OrderReasonInputView? = null
    /**
     * Applied once by the first non-empty showReasonList and then cleared, so later reloads do not
     * override the user's choice.
     */
    private var selectedId: String? = null
    private var selectType: String? = null
    private var shopId: String? = null

    /**
     * Starts disabled and enables only if some SingleSelectItem has selected equal to true; null
     * counts as unselected and an empty list leaves submit disabled.
     */
    private fun updateSubmitState() {
        findViewById<TextView>(R.id.submitText).isEnabled = false
        for (item in items) {
            if (item is SingleSelectItem) {
                if (item.selected == true) {
                    findViewById<TextView>(R.id.submitText).isEnabled = true
                }
            }
        }
    }

    private fun refreshList() {
        adapter?.notifyDataSetChanged()
        updateSubmitState()
    }

    override fun showReasonList(dataList: List<ListItem>) {
        // Cleared even on empty data, so rows from an earlier load disappear.
        items.clear()
        if (dataList.isEmpty()) {
            findViewById<EmptyView>(R.id.emptyView)
                .showEmpty()
        } else {
            if (!selectedId.isNullOrEmpty()) {
                dataList.forEach { item ->
                    (item as? SingleSelectItem)?.let {
                        // Every non-matching item is explicitly deselected; with selectedId "b"
                        // and keys a, b, c only b ends up selected.
                        it.selected = it.key == selectedId
                    }
                }
                selectedId = null
            }
            findViewById<EmptyView>(R.id.emptyView)
                .hide()
        }
        items.addAll(dataList)

        refreshList()
    }

    override fun getLayoutId(): Int {
        return 2131361833
    }

    override fun initActivityData() {
        super.initActivityData()
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        findViewById<TextView>(R.id.submitText).setOnClickListener {
            // Takes the first item marked selected.
            val selectedItem = items.find { item ->
                return@find item is SingleSelectItem && item.selected == true
            }
            if (selectedItem != null) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        if (selectedItem is SingleSelectItem) {
                            selectedItem.type = selectType
                            // The whole item goes back as Serializable under the same key that
                            // carried the incoming preselected String id.
                            putExtra("single_list_selected_id", selectedItem as Serializable)
                        }
                    }
                )
                finish()
            }
        }
    }

    override fun initExtras() {
        super.initExtras()

        presenter = ReasonPresenter().apply {
            attachView(this@SingleSelectActivity)
        }


        // Any other or null selectType attaches the presenter but requests nothing.
        when (selectType) {
            "single_list_type_reason" -> {
                presenter?.setSelectedReason(3)
            }
            "single_list_type_template" -> {
                presenter?.setReasonText(shopId)
            }
        }
    }

    override fun initViews() {
        super.initViews()

        intent?.let {
            selectedId = it.getStringExtra("single_list_selected_id")
            selectType = it.getStringExtra("order_list_select_type")
            shopId = it.getStringExtra("shop_id")
        }

        when (selectType) {
            "single_list_type_reason" -> {
                setTitleText(ResUtil.getString(2131493038))
            }
            "single_list_type_template" -> {
                setTitleText(ResUtil.getString(2131493060))
            }
        }

        setDividerVisible(true)

        adapter = ItemCountAdapter(baseContext, items)
            .apply {
                addDelegate(ReasonSelectDelegate())
                setItemEventListener(this@SingleSelectActivity)
            }

        findViewById<RecyclerView>(R.id.recyclerView)
            .apply {
                adapter = this@SingleSelectActivity.adapter
                layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
                // 12 dp insets on both sides, and drawLast false leaves the last attached row
                // without a line.
                addItemDecoration(
                    DividerDecoration(
                        baseContext,
                        DensityUtil.dp2px(12),
                        DensityUtil.dp2px(12),
                        false
                    )
                )
            }
    }

    override fun showLoading() {
        findViewById<LoadingFrame>(R.id.loading)
            .hide()
    }

    override fun hideLoading() {
        findViewById<LoadingFrame>(R.id.loading)
            .showDarkLoading()
    }

    override fun onItemEvent(type: Int, item: ListItem?, position: Int, extras: Map<String, Any>?) {
        // Selection goes by position alone, ignoring type and the passed item: a tap at position 2
        // selects item 2 and clears every other SingleSelectItem.
        items.forEachIndexed { i, item ->
            (item as? SingleSelectItem)?.let {
                it.selected = i == position
            }
        }
        refreshList()
    }


}
