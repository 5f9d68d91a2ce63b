/*
 * Renders the category tab column and keeps one selected tab, compared with equals against each
 * bound item. bindItem styles the selected tab with a visible line and white background, and the
 * others with the line hidden and a gray background. It also posts a title truncation on every
 * bind. selectByCode moves the selection to the tab with a given code, redraws all rows and
 * scrolls to it.
 */
package com.elsazo.mxos.modules.order.material.decoration

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder
import com.king.zxing.R
import com.elsazo.mxbase.utils.LogUtil
import com.elsazo.mxos.base.adapter.MultiTypeAdapter
import com.elsazo.mxos.modules.order.material.model.MaterialCategoryItem

class MaterialCategoryAdapter(
        context: Context,
        private val recyclerView: RecyclerView,
        dataList: List<ListItem>,
) : MultiTypeAdapter(context, dataList) {

    private var selectedItem: ListItem? = null

    /**
     * Only records the item; nothing is restyled until rows are bound again.
     */
    fun setSelectedItem(item: ListItem?) {
        selectedItem = item
    }

    override fun bindItem(holder: ListItemHolder?, item: ListItem?, position: Int) {
        if (item is MaterialCategoryItem) {
            holder ?: return
            // A new wrapper looks up the three views on every bind rather than being cached in the
            // holder.
            val viewHolder = CategoryViewHolder(holder.itemView)
            if (selectedItem == item) {
                viewHolder.titleView.isSelected = true
                viewHolder.lineView.visibility = View.VISIBLE
                viewHolder.layoutView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                viewHolder.titleView.isSelected = false
                viewHolder.lineView.visibility = View.GONE
                viewHolder.layoutView.setBackgroundColor(Color.parseColor("#F2F2F7"))
            }
            viewHolder.bind(item)
            viewHolder.layoutView.setOnClickListener {
                setSelectedItem(item)
                // Reports event type 1 with the tapped tab and its adapter position to whoever
                // listens on the adapter.
                dispatchItemEvent(1, item, position, null)
            }
            // Posted so the line count is read after the title has been laid out.
            viewHolder.titleView.post(TruncateRunnable(viewHolder))
        }
    }

    fun selectByCode(code: String?) {
        LogUtil.log("stickCode:$code")
        var position = 0
        var categoryItem: MaterialCategoryItem? = null
        // Scans every row without stopping, so when several tabs share a code the last one wins.
        // Example: codes [a, b, b] with code b select index 2.
        dataList?.forEachIndexed { index, listItem ->
            if (listItem is MaterialCategoryItem) {
                if (listItem.tabCode == code) {
                    position = index
                    categoryItem = listItem
                }
            }
        }
        LogUtil.log("position:$position" + " code:${categoryItem?.tabCode}")
        // An unknown code, or the tab already selected, leaves the list alone and skips the full
        // rebind and scroll.
        if (categoryItem != null && selectedItem != categoryItem) {
            selectedItem = categoryItem
            notifyDataSetChanged()
            recyclerView.scrollToPosition(position)
        }
    }

    override fun getItemViewType(): Int {
        // layout resource of a category tab
        return 2131361891
    }

    class CategoryViewHolder(
            itemView: View,
    ) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.content)
        val lineView: View = itemView.findViewById<View>(R.id.line)
        val layoutView: View = itemView.findViewById<View>(androidx.constraintlayout.widget.R.id.layout)

        fun bind(materialCategoryItem: MaterialCategoryItem) {
            val tabText = materialCategoryItem.tabText

            // Null or empty tab text is shown as blank.
            titleView.text = if (tabText != null && tabText.isNotEmpty()) {
                tabText
            } else {
                ""
            }
        }
    }


}
