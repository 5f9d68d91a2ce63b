/*
 * Copies the item's content text to the clipboard on long press and shows a toast. Returning true
 * marks the long press as consumed.
 */
package com.elsazo.mxos.modules.order.info.widght

import android.view.View
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.base.util.ClipboardUtils

internal class CopyLongClickListener(val item: OrderInfoItemView.OrderInfoItemData) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        ClipboardUtils.copyToClipboard(item.contentText)
        ToastUtil.show("copy")
        return true
    }
}
