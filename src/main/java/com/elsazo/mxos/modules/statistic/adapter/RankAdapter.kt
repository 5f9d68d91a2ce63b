/*
 * Shows ranked product sales in a RecyclerView, with every row built from one layout that holds a
 * name, a quantity and a progress bar. The caller must call refresh after changing the list passed
 * in, because refresh reads whatever that list holds at that moment. It first sets each RankItem's
 * progress, then resizes the RecyclerView to fit up to ten measured rows plus a fixed 22dp, and
 * then redraws every row. Row height comes from inflating and measuring a spare copy of the row
 * layout, so it follows the layout file rather than a fixed value.
 */
package com.elsazo.mxos.modules.statistic.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.adapter.MultiTypeAdapter
import com.elsazo.mxos.modules.statistic.model.RankItem

class RankAdapter(
    baseContext: Context,
    private var items: MutableList<out ListItem>,
    private val recyclerView: RecyclerView
) : MultiTypeAdapter(baseContext, items) {

    /**
     * Every row shares one view type, which is the resource id of the row layout.
     */
    override fun getItemViewType(): Int {
        return R.layout.item_sales_rank
    }

    override fun bindItem(holder: ListItemHolder, item: ListItem, position: Int) {
        if (item is RankItem) {
            val tvTitle: TextView = holder.findViewById(R.id.nameView)
            tvTitle.text = item.productName
            val tvNum: TextView = holder.findViewById(R.id.countView)
            // A missing quantity shows as "0" rather than an empty label.
            tvNum.text = item.saleQty ?: "0"
            val progressBar: ProgressBar = holder.findViewById(R.id.progressBar)
            // This is on a 0–100 scale set by updateProgress, and it stays at RankItem's default
            // of 0 until refresh has run.
            progressBar.progress = item.progress
        }
    }

    /**
     * The whole list is redrawn because every item's progress and the list height may change
     * together.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        updateProgress()
        updateHeight()
        notifyDataSetChanged()
    }

    // Progress is each item's sale quantity relative to the largest one.
    private fun updateProgress() {
        val nums: MutableList<Int> = ArrayList()
        for (item in items) {
            if (item is RankItem) {
                nums.add(item.saleQty?.toInt() ?: 0)
            }
        }
        // This is null when the list holds no RankItem, and the divisor then falls back to 1.
        val maxNum = nums.maxOrNull()
        for (item in items) {
            if (item is RankItem) {
                // Multiplying by 1.0 forces floating division. For quantities 50 and 20 the max is
                // 50, so the progress values are 100 and 20/50*100 = 40. If the max is 0, the
                // result 0/0 is NaN, which toInt turns into 0.
                item.progress = ((item.saleQty?.toInt() ?: 0) * 1.0 / (maxNum ?: 1) * 100).toInt()
            }
        }
    }

    // The list is sized to show at most 10 rows.
    private fun updateHeight() {
        val itemHeight = measureItemHeight()
        val height = when {
            // items.size counts every list entry, not only RankItems. For example, 15 entries with
            // 120px rows give 1200px plus 22dp, and an empty list leaves only the 22dp.
            items.size > 10 -> itemHeight * 10 + DensityUtil.dp2px(22)
            else -> itemHeight * items.size + DensityUtil.dp2px(22)
        }
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = height
        // Assigning the params back makes the view request a new layout, so the new height takes
        // effect.
        recyclerView.layoutParams = layoutParams
    }

    private fun measureItemHeight(): Int {
        val parentView: ViewGroup = FrameLayout(context)
        // With attachToRoot set to true, inflate returns the FrameLayout parent with the row
        // inside it, so the row's own layout params apply when it is measured.
        val view = LayoutInflater.from(context).inflate(R.layout.item_sales_rank, parentView, true)
        // UNSPECIFIED specs let the row take its natural height with no limit from a parent.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredHeight
    }
}
