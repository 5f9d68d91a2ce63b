/*
 * Binds a material row of the list, group 1 and item type 3. The row shows the material's name
 * with its unit, the price, the chosen count and a divider line.
 */
package com.elsazo.mxos.modules.order.info.delegate

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.order.info.model.MaterialItem
import common.base.adapter.ListItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItemHolder

class MaterialItemDelegate : ItemDelegate() {

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item?.dataItemType == 3
    }

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item?.dataGroupType == 1
    }

    override fun getLayoutId(): Int {
        return R.layout.delegate_order_detail_material
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem?, position: Int) {
        // Items of any other class leave the reused views with the text from their earlier bind.
        if (item is MaterialItem){
            // A null or empty name or unit becomes empty, so a material with neither shows only
            // the full-width comma.
            viewHolder.findViewById<TextView>(R.id.nameView).text = (item.material?.materialName.takeIf { !it.isNullOrEmpty() } ?: "") + "，${item.material?.materialUnit.takeIf { !it.isNullOrEmpty() } ?: ""}"
            viewHolder.findViewById<TextView>(R.id.priceView).text =  item.material?.price.takeIf { !it.isNullOrEmpty() } ?: ""
            // A chooseNumber of 2 shows " x 2". A null chooseNumber shows " x " with nothing after
            // it.
            viewHolder.findViewById<TextView>(R.id.countView).text = " x ${item.material?.chooseNumber ?: ""}"
            // INVISIBLE rather than GONE keeps the line's space, so the row height stays the same.
            viewHolder.findViewById<View>(R.id.line).visibility =
                if (item.showLine) View.VISIBLE else View.INVISIBLE
        }
    }
}
