/*
 * Forwards a tab view's clicks to a listener together with the tab's id. The listener is read on
 * each click, so it can be set after construction. A null view gets no click handler.
 */
package com.elsazo.mxos.modules.order.list.tab

import android.view.View

class TabClickBinder(private var tabView: View?, val tabId: Int) {

    var listener: OnTabClickListener? = null

    init {
        tabView?.setOnClickListener {
            listener?.onTabClick(tabId)
        }
    }

    interface OnTabClickListener {

        fun onTabClick(tabId: Int)
    }
}
