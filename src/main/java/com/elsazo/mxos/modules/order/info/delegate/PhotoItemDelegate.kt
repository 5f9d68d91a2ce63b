/*
 * Binds the photo row, group 1 and item type 5. The row has a title taken from remark, an optional
 * tip taken from title, and a PhotoLayoutView filled with the item's photos. A tap in the layout
 * reports an action string, which is sent on as event 3 with the photo position and a map holding
 * the action under "action".
 */
package com.elsazo.mxos.modules.order.info.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.elsazo.mxos.R
import com.elsazo.mxos.base.view.setTextOrEmpty
import com.elsazo.mxos.modules.order.info.model.OrderPhotoItem
import com.elsazo.mxos.modules.order.widght.photo.PhotoActionListener
import com.elsazo.mxos.modules.order.widght.photo.PhotoLayoutView
import common.base.adapter.ListItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItemHolder

class PhotoItemDelegate : ItemDelegate() {

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item?.dataGroupType == 1
    }

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item?.dataItemType == 5
    }

    override fun getLayoutId(): Int {
        return R.layout.delegate_order_detail_photo
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem?, position: Int) {
        if (item is OrderPhotoItem) {
            val titleView = viewHolder.findViewById<TextView>(R.id.title)
            val photoTipView = viewHolder.findViewById<TextView>(R.id.tvPhotoTip)
            val photoLayout =
                viewHolder.findViewById<PhotoLayoutView>(R.id.photo_layout)
            // remark goes to the title view and title goes to the tip view. The tip is hidden when
            // title is null or empty.
            titleView.setTextOrEmpty(item.remark)
            photoTipView.setTextOrEmpty(item.title)
            photoTipView.isVisible = !item.title.isNullOrEmpty()
            photoLayout.setData(item.photos)
            photoLayout.onItemClickListener = object : PhotoActionListener{
                override fun onPhotoAction(
                    itemView: ViewGroup?,
                    clickView: View,
                    action: String,
                    itemPosition: Int
                ) {
                    // This passes itemPosition from the layout callback, not the position this row
                    // was bound at.
                    dispatchEvent(
                        3,
                        item,
                        itemPosition,
                        mapOf("action" to action))
                }
            }
            // The limits are set after setData. maxPhotoCount caps the photo count, editable
            // follows showPhotos, and plusEnable follows showRemark.
            photoLayout.maxItemCount = item.maxPhotoCount
            photoLayout.editable = item.showPhotos
            photoLayout.plusEnable = item.showRemark
        }
    }

}
