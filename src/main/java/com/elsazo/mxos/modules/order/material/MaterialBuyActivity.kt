/*
 * Runs a material-purchase screen with three linked lists: categories on the left, materials
 * grouped by category on the right, and a cart panel over the bottom. MaterialListPresenter fills
 * the two browse lists through showMaterialList and appendMaterialList. Taps on material rows go
 * to MaterialCartPresenter, which reports totals back through onMaterialsCalculated. Those totals
 * rebuild the cart, update the order model taken from the launching intent and enable the
 * controls. The next button returns that order model as the activity result.
 */
package com.elsazo.mxos.modules.order.material

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ItemEventListener
import common.base.adapter.ListItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.util.ScreenUtils
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseTitleActivity
import com.elsazo.mxos.base.widget.FinanceTextView
import com.elsazo.mxos.callback.GroupedAdapter
import com.elsazo.mxos.callback.ResultListener
import com.elsazo.mxos.callback.StickyHeaderDecoration
import com.elsazo.mxos.modules.order.material.contract.MaterialCartPresenter
import com.elsazo.mxos.modules.order.material.contract.MaterialDetailView
import com.elsazo.mxos.modules.order.material.contract.MaterialListPresenter
import com.elsazo.mxos.modules.order.material.contract.MaterialListView
import com.elsazo.mxos.modules.order.material.contract.MaterialTotalCallback
import com.elsazo.mxos.modules.order.material.contract.OrderMaterialView
import com.elsazo.mxos.modules.order.material.decoration.MaterialCategoryAdapter
import com.elsazo.mxos.modules.order.material.decoration.MaterialDividerDecoration
import com.elsazo.mxos.modules.order.material.decoration.SectionDividerDecoration
import com.elsazo.mxos.modules.order.material.delegate.MaterialCategoryDelegate
import com.elsazo.mxos.modules.order.material.delegate.MaterialItemDelegate
import com.elsazo.mxos.modules.order.material.model.MaterialCategoryItem
import com.elsazo.mxos.modules.order.material.model.MaterialItem
import com.elsazo.mxos.modules.order.model.MaterialData
import com.elsazo.mxos.modules.order.model.OrderMaterialData
import com.elsazo.mxos.modules.order.widght.NoNestedRecyclerView
import com.elsazo.mxos.modules.order.widght.VisibleCallBackFragment
import com.elsazo.mxos.modules.widget.EmptyView
import java.math.BigDecimal

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/order/material/buy")
class MaterialBuyActivity : BaseTitleActivity(), ItemEventListener, MaterialListView, MaterialTotalCallback {
    /**
     * Backing list handed to categoryAdapter; it is cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private val categoryItems: MutableList<ListItem> = mutableListOf()
    /**
     * Backing list for rightAdapter, holding category headers and material rows; replaced
     * wholesale by appendMaterialList.
     */
    private val rightItems: MutableList<ListItem> = mutableListOf()
    /**
     * Backing list for cartAdapter, rebuilt from the calculated material list on every
     * onMaterialsCalculated.
     */
    private val cartItems: MutableList<ListItem> = mutableListOf()
    /**
     * Order model read from the intent extra; it stays null if the extra is missing or of another
     * type, and then totals are not stored and the result carries no extra.
     */
    private var orderMaterial: OrderMaterialData? = null
    private var orderPresenter: OrderMaterialView? = null
    private var cartPresenter: MaterialDetailView? = null
    private var categoryAdapter: MaterialCategoryAdapter? = null
    private var rightLayoutManager: LinearLayoutManager? = null
    private var rightAdapter: GroupedAdapter<ListItem>? = null
    private var cartAdapter: ItemCountAdapter<ListItem>? = null

    override fun getLayoutId(): Int = 2131361824

    override fun initExtras() {
        super.initExtras()
        orderPresenter = MaterialListPresenter()
        orderPresenter?.attachView(this)
        orderPresenter?.showOrderMaterialSummary(orderMaterial)
        cartPresenter = MaterialCartPresenter()
        cartPresenter?.attachView(this)
    }

    override fun initViews() {
        super.initViews()
        // Disabled until showCartSummary reports a count above zero.
        findViewById<ImageView>(R.id.cartControlView).isEnabled = false
        setTitleText(ResUtil.getString(2131492988))
        setDividerVisible(true)
        // The margin is changed inside a posted block rather than inline. Example: a screen height
        // of 1920 gives a top margin of 640.
        postToMain {
            findViewById<LinearLayout>(R.id.cartContentLayout).layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.topMargin = ScreenUtils.getScreenHeight() / 3
                }
            }
        }

        val orderSerializable = intent.getSerializableExtra("order_material")
        // The type check keeps a differently typed serializable out of orderMaterial.
        if (orderSerializable != null && orderSerializable is OrderMaterialData) {
            this.orderMaterial = orderSerializable
        }
    }

    override fun initActivityData() {
        super.initActivityData()
        categoryAdapter =  MaterialCategoryAdapter(baseContext, findViewById(R.id.leftRecyclerView), categoryItems).apply {
            setItemEventListener(this@MaterialBuyActivity)
        }
        findViewById<RecyclerView>(R.id.leftRecyclerView).apply {
            layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
            adapter = this@MaterialBuyActivity.categoryAdapter
        }
        rightAdapter = GroupedAdapter(baseContext, rightItems).apply {
            addDelegate(MaterialCategoryDelegate())
            addDelegate(MaterialItemDelegate())
            setItemEventListener(this@MaterialBuyActivity)
            // Keeps the left list in step with the right one: the first argument is passed as a
            // category code to selectByCode, and the second is ignored.
            setListener(object : ResultListener {
                override fun onResult(ok: String?, isGroup: String?) {
                    categoryAdapter?.selectByCode(ok)
                }
            })
        }
        rightLayoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rightRecyclerView).apply {
            layoutManager = this@MaterialBuyActivity.rightLayoutManager
            addItemDecoration(SectionDividerDecoration(baseContext))
            addItemDecoration(StickyHeaderDecoration(baseContext, 44))
            adapter = this@MaterialBuyActivity.rightAdapter
        }

        // The cart reuses MaterialItemDelegate and this activity as listener, so events from cart
        // rows reach onItemEvent just like those from the right list.
        cartAdapter = ItemCountAdapter<ListItem>(baseContext, cartItems).apply {
            addDelegate(MaterialItemDelegate())
            setItemEventListener(this@MaterialBuyActivity)
        }
        findViewById<NoNestedRecyclerView>(R.id.cartGoodsRecyclerView).apply {
            layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
            addItemDecoration(MaterialDividerDecoration(baseContext))
            adapter = this@MaterialBuyActivity.cartAdapter
        }
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        findViewById<ImageView>(R.id.cartControlView).setOnClickListener {
            // Acts as a toggle: a second tap hides the open panel and returns early.
            if (findViewById<VisibleCallBackFragment>(R.id.cartMaterialLayout).visibility == View.VISIBLE) {
                findViewById<VisibleCallBackFragment>(R.id.cartMaterialLayout).visibility = View.GONE
                return@setOnClickListener
            }
            // showCartSummary only notifies while the panel is visible, so the cart is refreshed
            // here before it is shown.
            cartAdapter?.notifyDataSetChanged()
            findViewById<VisibleCallBackFragment>(R.id.cartMaterialLayout).visibility = View.VISIBLE
        }

        findViewById<VisibleCallBackFragment>(R.id.cartMaterialLayout).setOnClickListener {
            findViewById<VisibleCallBackFragment>(R.id.cartMaterialLayout).visibility = View.GONE
        }

        findViewById<TextView>(R.id.clearCart).setOnClickListener {
            cartPresenter?.refreshMaterial()
            // Redraws the right list after the cart presenter is asked to refresh, so its rows
            // re-read their material data.
            rightAdapter?.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.nextView).setOnClickListener {
            // Sends back the same orderMaterial object that updateOrderMaterial filled; this
            // button is enabled only when the count is above zero.
            setResult(Activity.RESULT_OK, Intent().apply {
                orderMaterial?.let { material ->
                    putExtra("order_material", material)
                }
            })
            finish()
        }
    }

    /**
     * Applies the slide-out animation on every finish, including the one from the next button.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right)
    }

    /**
     * Type 1 is a category tap. Types 2 and 3 are handled identically: the row's material data
     * goes to the cart presenter and the right list is redrawn. Items that are not MaterialItem
     * and any other action type are ignored.
     */
    override fun onItemEvent(actionType: Int, item: ListItem?, position: Int, extra: MutableMap<String, Any?>?) {
        when(actionType) {
            // 分类点击
            1 -> {
                scrollToCategory(item)
            }
            2 -> {
                when(item) {
                    is MaterialItem -> {
                        cartPresenter?.showMaterialDetail(item.materialData)
                        rightAdapter?.notifyDataSetChanged()
                    }
                }
            }
            3 -> {
                when(item) {
                    is MaterialItem -> {
                        cartPresenter?.showMaterialDetail(item.materialData)
                        rightAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Ignores null and non-category items. After marking the category selected, it scrolls only if
     * findGroupPosition returns zero or more; a negative result means no matching group and leaves
     * the list where it is.
     */
    private fun scrollToCategory(item: ListItem?) {
        item?.let {
            if (item is MaterialCategoryItem) {
                categoryAdapter?.apply {
                    setSelectedItem(item)
                    notifyDataSetChanged()
                }

                rightAdapter?.apply {
                    findGroupPosition(item.tabCode).let {
                        if (it >= 0) {
                            scrollToRightPosition(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Aims to bring the target row to the top of the right list, with resetTimer called first. At
     * or above the first visible row, and beyond the last visible row, it jumps with offset 0. If
     * the row is already on screen, it scrolls by that child's top. Example: first 5, last 12,
     * target 8 picks child 3 and scrolls by its top. When the list is empty, both visible
     * positions are -1 and the jump branch is taken.
     */
    private fun scrollToRightPosition(position: Int) {
        rightAdapter?.resetTimer()

        rightLayoutManager?.apply {
            val firstItem = findFirstVisibleItemPosition()
            val lastItem = findLastVisibleItemPosition()
            when {
                position <= firstItem -> {
                    scrollToPositionWithOffset(position, 0)
                }
                position <= lastItem -> {
                    // Child indexes count from the first visible row, so the adapter position is
                    // shifted by firstItem.
                    val childView = getChildAt(position - firstItem)
                    childView?.let {
                        findViewById<RecyclerView>(R.id.rightRecyclerView).scrollBy(0, it.getTop())
                    }
                }
                else -> {
                    scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }

    /**
     * Replaces the whole right list instead of appending to it.
     */
    override fun appendMaterialList(materialItems: List<ListItem>) {
        rightItems.clear()
        rightItems.addAll(materialItems)
        rightAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the empty view when no categories arrive. It selects the first category, or null when
     * the list is empty, so the left list always starts with a defined selection.
     */
    override fun showMaterialList(categoryItems: List<ListItem>) {
        this.categoryItems.clear()
        if (categoryItems.isEmpty()) {
            findViewById<EmptyView>(R.id.emptyView).showEmpty()
        } else {
            findViewById<EmptyView>(R.id.emptyView).hide()
        }
        this.categoryItems.addAll(categoryItems)
        categoryAdapter?.setSelectedItem(categoryItems.firstOrNull())
        categoryAdapter?.notifyDataSetChanged()
    }

    /**
     * Forwards straight to the cart presenter, the same path a row tap takes.
     */
    override fun addMaterial(materialData: MaterialData) {
        cartPresenter?.showMaterialDetail(materialData)
    }

    /**
     * Order matters: the order model is updated first, then the cart display, and the next button
     * is enabled only when the count is above zero.
     */
    override fun onMaterialsCalculated(materialDataList: List<MaterialData>, count: Long, amount: BigDecimal) {
        updateOrderMaterial(count, amount, materialDataList)
        showCartSummary(count, amount, materialDataList)
        findViewById<TextView>(R.id.nextView).isEnabled = count > 0
    }

    /**
     * Does nothing when orderMaterial is null; otherwise it stores count, amount and the
     * calculated list on the object that will be returned.
     */
    private fun updateOrderMaterial(count: Long, amount: BigDecimal, materialDataList: List<MaterialData>) {
        orderMaterial?.count = count
        orderMaterial?.amount = amount
        orderMaterial?.let {
            it.count = count
            it.amount = amount
            it.materialList = materialDataList
        }
    }

    private fun showCartSummary(count: Long, amount: BigDecimal, materialDataList: List<MaterialData>){
        findViewById<FinanceTextView>(R.id.amountView).run {
            // toPlainString avoids exponent notation; for example, a BigDecimal of 1E+3 displays
            // as 1000.
            setText(amount.toPlainString())
        }
        findViewById<TextView>(R.id.countView).text = ResUtil.getString(2131493116) + " $count"
        cartItems.clear()
        // Each MaterialData is wrapped in a new MaterialItem so the cart can reuse
        // MaterialItemDelegate.
        cartItems.addAll(materialDataList.map {
            MaterialItem().apply { materialData = it }
        })
        // A hidden panel is not notified here, because the toggle refreshes it before showing. An
        // open panel whose cart has become empty is hidden instead of showing an empty list.
        if (findViewById<VisibleCallBackFragment>(R.id.cartMaterialLayout).visibility == View.VISIBLE) {
            if (cartItems.size > 0)
                cartAdapter?.notifyDataSetChanged()
            else
                findViewById<VisibleCallBackFragment>(R.id.cartMaterialLayout).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.cartControlView).isEnabled = count > 0
    }

}
