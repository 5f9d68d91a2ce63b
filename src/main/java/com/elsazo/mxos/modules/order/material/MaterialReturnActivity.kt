/*
 * Shows a two-pane material picker, with categories on the left and grouped materials on the
 * right, and returns the edited OrderMaterialData to the caller. MaterialListPresenter delivers
 * data through showMaterialList and appendMaterialList, which refill the lists the adapters were
 * built on. MaterialCartPresenter reports totals through onMaterialsCalculated, which writes them
 * into orderMaterialData and the footer. Tapping a category scrolls the right list to its group,
 * and the grouped adapter's listener moves the left selection to match. A touch outside a focused
 * EditText, or the keyboard closing, clears focus and redraws the edited row.
 */
package com.elsazo.mxos.modules.order.material

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import common.base.adapter.ItemEventListener
import common.base.adapter.ListItem

import com.alibaba.android.arouter.facade.annotation.Route
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseTitleActivity
import com.elsazo.mxos.callback.GroupedAdapter
import com.elsazo.mxos.callback.ResultListener
import com.elsazo.mxos.callback.StickyHeaderDecoration
import com.elsazo.mxos.modules.order.material.contract.MaterialCartPresenter
import com.elsazo.mxos.modules.order.material.contract.MaterialListPresenter
import com.elsazo.mxos.modules.order.material.contract.MaterialListView
import com.elsazo.mxos.modules.order.material.contract.MaterialTotalCallback
import com.elsazo.mxos.modules.order.material.decoration.MaterialCategoryAdapter
import com.elsazo.mxos.modules.order.material.decoration.SectionDividerDecoration
import com.elsazo.mxos.modules.order.material.delegate.MaterialCategoryDelegate
import com.elsazo.mxos.modules.order.material.delegate.MaterialInputDelegate
import com.elsazo.mxos.modules.order.material.model.MaterialCategoryItem
import com.elsazo.mxos.modules.order.material.model.MaterialItem
import com.elsazo.mxos.modules.order.model.MaterialData
import com.elsazo.mxos.modules.order.model.OrderMaterialData
import com.elsazo.mxos.modules.widget.EmptyView
import com.elsazo.threadpool.ThreadPoolManager

import java.math.BigDecimal

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/order/material/return")
class MaterialReturnActivity : BaseTitleActivity(), ItemEventListener, MaterialListView, MaterialTotalCallback {
    /**
     * Category and material rows are held in these two list objects, which are handed to the
     * adapters, so they are refilled in place and never reassigned.
     */
    private val categoryItems = mutableListOf<ListItem>()
    private val materialItems = mutableListOf<ListItem>()
    private var categoryAdapter: MaterialCategoryAdapter? = null
    private var materialAdapter: GroupedAdapter<ListItem>? = null
    /**
     * One object serves two roles: it is a row delegate in the material adapter and the source of
     * focusedPosition, which is used when focus is cleared.
     */
    private val selectedIndexHolder = MaterialInputDelegate()
    private var orderMaterialData: OrderMaterialData? = null
    private var rightLayoutManager: LinearLayoutManager? = null
    /**
     * Lazily created on the first findViewCached call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Holds the last keyboard state seen, so the hide branch runs once for each show and not on
     * every layout pass.
     */
    private var keyboardVisible = false

    private var materialPresenter: MaterialCartPresenter? = null
    private var dataPresenter: MaterialListPresenter? = null

    override fun initExtras() {
        super.initExtras()
        val listPresenter = MaterialListPresenter()
        dataPresenter = listPresenter
        // The view is attached before showOrderMaterial so the presenter's results can come back
        // through this activity's MaterialListView methods.
        listPresenter.attachView(this)
        dataPresenter?.showOrderMaterial(orderMaterialData)
        val cartPresenter = MaterialCartPresenter()
        materialPresenter = cartPresenter
        cartPresenter.attachView(this)
    }

    override fun initViews() {
        super.initViews()
        setTitleText(ResUtil.getString(R.string.order_detail_material_select))
        setDividerVisible(true)
        val data = intent.getSerializableExtra("order_material")
        // The extra is kept only if it is an OrderMaterialData; otherwise orderMaterialData stays
        // null, and the later count updates and the result extra are skipped.
        if (data != null && data is OrderMaterialData) {
            orderMaterialData = data
        }
        // The counter starts at zero until onMaterialsCalculated reports a real count.
        findViewCached<TextView>(R.id.chooseView).text = "${ResUtil.getString(R.string.order_material_selected_title)}：0"
    }

    override fun initActivityData() {
        super.initActivityData()
        val leftRecyclerView = findViewCached<RecyclerView>(R.id.leftRecyclerView)
        categoryAdapter = MaterialCategoryAdapter(baseContext, findViewCached(R.id.leftRecyclerView), categoryItems).also {
            it.setItemEventListener(this) // ItemEventListener for click
        }
        leftRecyclerView.layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        leftRecyclerView.adapter = categoryAdapter

        val rightRecyclerView = findViewCached<RecyclerView>(R.id.rightRecyclerView)
        materialAdapter = GroupedAdapter<ListItem>(baseContext, materialItems).also {
            it.addDelegate(MaterialCategoryDelegate())
            it.addDelegate(selectedIndexHolder)
            it.setItemEventListener(this)
            // The key the grouped adapter reports is used as a category code, so the left list's
            // highlight follows the right list.
            it.setListener(object : ResultListener {
                override fun onResult(key: String?, value: String?) {
                    categoryAdapter?.selectByCode(key)
                }

            })
        }
        rightLayoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        rightRecyclerView.layoutManager = rightLayoutManager
        rightRecyclerView.addItemDecoration(SectionDividerDecoration(baseContext))
        rightRecyclerView.addItemDecoration(StickyHeaderDecoration(baseContext, 44))
        rightRecyclerView.adapter = materialAdapter
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        findViewCached<TextView>(R.id.nextView).setOnClickListener {
            val resultIntent = Intent()
            // If no order data was received, the result is still RESULT_OK but carries no extra.
            orderMaterialData?.let { resultIntent.putExtra("order_material", it) }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        observeKeyboardVisibility()
    }

    override fun finish() {
        super.finish()
    }

    override fun appendMaterialList(materialItems: List<ListItem>) {
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same list object.
        this.materialItems.clear()
        this.materialItems.addAll(materialItems)
        materialAdapter?.notifyDataSetChanged()
    }

    override fun showMaterialList(categoryItems: List<ListItem>) {
        this.categoryItems.clear()
        if (categoryItems.isEmpty()) {
            findViewCached<EmptyView>(R.id.emptyView).showEmpty()
        } else {
            findViewCached<EmptyView>(R.id.emptyView).hide()
        }
        this.categoryItems.addAll(categoryItems)
        // Re-select first category
        categoryAdapter?.setSelectedItem(categoryItems.firstOrNull())
        categoryAdapter?.notifyDataSetChanged()
    }

    override fun onItemEvent(event: Int, item: ListItem?, index: Int, payload: Map<String, Any?>?) {
        // Events are dispatched by code: 1 selects a category, and 4 opens a material's detail
        // only when the row is a MaterialItem. Every other code is ignored.
        if (event == 1) {
            onCategoryItemSelected(item)
        } else if (event == 4 && item is MaterialItem) {
            materialPresenter?.showMaterialDetail(item.materialData)
        }
    }

    override fun addMaterial(materialData: MaterialData) {
        materialPresenter?.showMaterialDetail(materialData)
    }

    override fun onMaterialsCalculated(materialDataList: List<MaterialData>, count: Long, amount: BigDecimal) {
        updateOrderMaterial(count, amount, materialDataList)
        updateCountText(count, amount, materialDataList)
        // Next stays disabled until at least one material is counted.
        findViewCached<TextView>(R.id.nextView).isEnabled = count > 0
    }

    private fun updateOrderMaterial(count: Long, totalAmount: BigDecimal, orderMaterials: List<MaterialData>) {
        // Each assignment is skipped when no order data was received, so the totals then only
        // update the footer text.
        orderMaterialData?.count = count
        orderMaterialData?.amount = totalAmount
        orderMaterialData?.materialList = orderMaterials
    }

    private fun updateCountText(count: Long, totalAmount: BigDecimal, orderMaterials: List<MaterialData>) {
        findViewCached<TextView>(R.id.chooseView).text = "${ResUtil.getString(R.string.order_material_selected_title)}：$count"
    }

    private fun onCategoryItemSelected(item: ListItem?) {
        // Null items and non-category rows are ignored.
        if (item !is MaterialCategoryItem) return
        categoryAdapter?.let {
            it.setSelectedItem(item)
            it.notifyDataSetChanged()
        }
        materialAdapter?.let {
            val pos = it.findGroupPosition(item.tabCode)
            // A negative position means no group has this tabCode, so the list does not scroll.
            if (pos >= 0) {
                scrollToCategory(pos)
            }
        }
    }

    private fun scrollToCategory(index: Int) {
        materialAdapter?.resetTimer()
        val layoutManager = rightLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // A target at or above the first visible row is snapped to the top with zero offset.
        if (index <= firstVisible) {
            layoutManager.scrollToPositionWithOffset(index, 0)
        } else if (index <= lastVisible) {
            // A visible target is found by its child index relative to the first visible row, then
            // scrolled up by its top. With rows 3 to 8 visible and index 5, child 2 is used, and
            // if its top is 240 the list scrolls by 240 px.
            val childView = layoutManager.getChildAt(index - firstVisible) ?: return
            findViewCached<RecyclerView>(R.id.rightRecyclerView).scrollBy(0, childView.top)
        } else {
            // A target below the visible range is snapped straight to the top. This also covers an
            // empty list, where both visible positions are -1.
            layoutManager.scrollToPositionWithOffset(index, 0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_material_select_layout
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Focus is checked only on ACTION_DOWN and before normal dispatch, so the tapped view
        // still gets the whole gesture.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            clearFocusOnTouch(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun clearFocusOnTouch(event: MotionEvent?) {
        val focusedView = currentFocus
        if (focusedView is EditText) {
            val outRect = Rect()
            focusedView.getGlobalVisibleRect(outRect)
            // When called with a null event, as from runnable, the point defaults to (0, 0), so
            // focus clears unless the EditText covers the top-left corner.
            if (!outRect.contains(event?.rawX?.toInt() ?: 0, event?.rawY?.toInt() ?: 0)) {
                focusedView.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
                val pos = selectedIndexHolder.focusedPosition ?: -1
                // The row is refreshed alone when the delegate's focused position is inside the
                // list; if there is no position or it is out of range, the whole list is redrawn.
                if (pos in 0 until materialItems.size) {
                    materialAdapter?.notifyItemChanged(pos)
                } else {
                    materialAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun observeKeyboardVisibility() {
        val rootView = window.decorView.rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val height = rootView.height
                // The keyboard is treated as shown when the hidden part of the window exceeds a
                // quarter of the root height. For example, height 2000 with a visible bottom of
                // 1200 gives 800, which is above 500, so it counts as shown.
                val heightDiff = height - r.bottom
                if (heightDiff > height / 4) {
                    keyboardVisible = true
                    // Cancels a pending focus-clear if the keyboard comes back within the delay.
                    ThreadPoolManager.getInstance().remove(runnable)
                } else if (keyboardVisible) {
                    keyboardVisible = false
                    // Focus is cleared 200 ms after the keyboard hides, through clearFocusOnTouch
                    // with no touch point.
                    ThreadPoolManager.getInstance().postDelayed(runnable, 200L)
                }
            }
        })
    }

    /**
     * Calls clearFocusOnTouch with a null event, so the (0, 0) default decides whether focus is
     * cleared.
     */
    private val runnable = object : Runnable {
        override fun run() {
            clearFocusOnTouch(null)
        }
    }

    // Looks up a view by id, caching the result
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // A lookup that returns null is stored as null and is looked up again on the next call,
        // because the cached null fails the check below.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view as T
    }
}
