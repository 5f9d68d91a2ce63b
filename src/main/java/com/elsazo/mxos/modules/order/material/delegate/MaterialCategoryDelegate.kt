/*
 * Renders a category title row in the list. It claims items with group type 4 and item type 10,
 * inflates the category title layout and writes the item's raw title into its title view, showing
 * an empty string when the title is null or empty.
 */
package com.elsazo.mxos.modules.order.material.delegate

import android.widget.TextView
import androidx.media.R
import com.elsazo.mxos.modules.order.material.model.MaterialTitleItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class MaterialCategoryDelegate : ItemDelegate() {

    /**
     * A null item gives null through the safe call, so neither type check matches it.
     */
    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item?.dataItemType == 10
    }

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item?.dataGroupType == 4
    }

    override fun getLayoutId(): Int {
        return com.elsazo.mxos.R.layout.material_title_item_category
    }

    override fun onBindViewHolder(holder: ListItemHolder?, item: ListItem?, position: Int) {
        // Only a MaterialTitleItem gets bound; any other item with matching types leaves the row
        // as it was.
        if (item is MaterialTitleItem && holder != null) {
            holder.findViewById<TextView>(R.id.title).text =
                if (!item.rawTitle.isNullOrEmpty()) item.rawTitle else ""
        }
    }
}
