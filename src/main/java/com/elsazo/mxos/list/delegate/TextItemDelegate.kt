/*
 * Binds StyledTextItem entries into the item_list_item_string row, for items with dataItemType 1
 * and dataGroupType 0. It applies the item's text colour, size, text, vertical padding and
 * background.
 */
package com.elsazo.mxos.list.delegate

import android.view.ViewGroup
import android.widget.TextView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.common.model.StyledTextItem
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder
import common.base.adapter.ItemDelegate

class TextItemDelegate : ItemDelegate() {

    override fun isForItemType(iItem: ListItem, position: Int): Boolean =
        iItem.dataItemType == 1

    override fun isForGroupType(iItem: ListItem, position: Int): Boolean =
        iItem.dataGroupType == 0

    override fun onBindViewHolder(holder: ListItemHolder, item: ListItem, position: Int) {
        if (item is StyledTextItem) {
            val textView = holder.findViewById<TextView>(R.id.tv_text)
            textView.setTextColor(item.getTextColor())
            // Assigning textSize with a Float sets the size in sp units.
            textView.textSize = item.getTextSize().toFloat()

            // Null or empty text is shown as "", which clears text left from a recycled row.
            item?.text.let {
                if (it.isNullOrEmpty()) {
                    textView.text = ""
                } else {
                    textView.text = item.text
                }
            }

            // Left and right padding are forced to 0, and only the vertical padding comes from the
            // item.
            holder.itemView.apply {

                // 设置内边距
                setPadding(0, item.paddingTop, 0, item.paddingBottom)
                // 设置背景颜色
                if (item.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    setBackgroundColor(item.width)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.item_list_item_string
}
