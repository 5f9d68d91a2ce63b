/*
 * Holds a photo section row of item type 5 in group 1. It has a title, a remark, a mutable photo
 * list and flags that switch each part on or off.
 */
package com.elsazo.mxos.modules.order.info.model

import common.base.adapter.ListItem
import com.elsazo.mxos.modules.order.widght.photo.PhotoLayoutView

class OrderPhotoItem : ListItem {

    var title: String = ""

    var remark: String = ""

    val photos = mutableListOf<PhotoLayoutView.PhotoItem>()

    /**
     * The photo limit is fixed at 10 and is only stored here; adding to photos does not check it.
     */
    val maxPhotoCount = 10
    var showPhotos = true
    var showRemark = true

    override fun getDataItemType(): Int =
        5

    override fun getDataGroupType(): Int =
        1
}
