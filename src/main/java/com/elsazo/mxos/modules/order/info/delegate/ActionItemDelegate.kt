package com.elsazo.mxos.modules.order.info.delegate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.order.info.model.ActionItem
import common.base.adapter.ListItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItemHolder

class ActionItemDelegate : ItemDelegate() {

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item?.dataGroupType == 1
    }

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item?.dataItemType == 6
    }

    override fun getLayoutId(): Int {
        return R.layout.delegate_order_detail_action
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem?, position: Int) {
        // A new holder object is built on every bind, so the view is looked up again each time.
        val viewHolderData = ActionViewHolder(viewHolder.itemView)
        if (item is ActionItem) {
            val actionView = viewHolderData.actionView
            actionView.text = item.title.takeIf { !it.isNullOrEmpty() }.orEmpty()
            // A click listener is set only when actionId is present; a row without one keeps no
            // listener of an earlier bind. A click reports that id, as an Int, as the click action.
            actionView.setOnClickListener(null)
            item.type?.toInt()?.let { actionId ->
                actionView.setOnClickListener {
                    dispatchEvent(actionId, item, position, null)
                }
            }
        }
    }

    internal class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val actionView: TextView = itemView.findViewById(R.id.action)
    }
}
