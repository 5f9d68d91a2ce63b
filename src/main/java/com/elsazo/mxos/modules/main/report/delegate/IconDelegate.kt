/*
 * Binds a single helper icon row for a MixedValueItem with group type 2 and item type 7. It draws
 * the icon from the item's iconRes and reports taps on the image.
 */
package com.elsazo.mxos.modules.main.report.delegate

import android.view.View
import android.widget.ImageView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.main.fragment.data.model.MixedValueItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class IconDelegate : ItemDelegate() {
    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 2
    }

    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 7
    }

    override fun getLayoutId(): Int {
        return R.layout.report_item_layout_icon
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, iItem: ListItem, position: Int) {
        if (iItem is MixedValueItem) {
            val imageView = viewHolder.findViewById<ImageView>(R.id.iv_helper)
            val iconRes = iItem.iconRes
            // A null or non-positive id leaves the image view untouched.
            if (iconRes != null && iconRes > 0) {
                imageView.setImageResource(iconRes)
            }
            // Any tap on the image dispatches event 0 with the item and position, whether or not a
            // drawable was set. Because a rejected id skips setImageResource, a recycled row keeps
            // whatever image it showed before.
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dispatchEvent(0, iItem, position, null)

                }
            })
        }
    }
}
