/*
 * Runs the item's optional action on click; a null item or null action makes the click do nothing.
 */
package com.elsazo.mxos.modules.order.info.widght

import android.view.View

internal class ActionClickListener(val item: OrderInfoItemView.OrderInfoItemData?) : View.OnClickListener {
    override fun onClick(view: View?) {
        item?.action?.invoke()
    }

}
