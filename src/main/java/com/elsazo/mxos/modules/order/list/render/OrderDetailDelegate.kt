/*
 * Fills one order row in a delegate-based list: it claims items of data item type 20 in group type
 * 5, then binds the OrderItem's orderDetail to the code, status, reject tip, shop, time, template,
 * count and amount views. The orderType field, set from outside, is read on every bind to choose
 * an extra receive-time row or a back-time row. A long press on the code copies it, and a tap on
 * the row is passed on through dispatchEvent.
 */
package com.elsazo.mxos.modules.order.list.render

import android.view.View
import android.widget.TextView
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.util.ClipboardUtils
import com.elsazo.mxos.base.view.hide
import com.elsazo.mxos.base.view.setTextOrEmpty
import com.elsazo.mxos.base.view.show
import com.elsazo.mxos.modules.order.OrderStatusHelper
import com.elsazo.mxos.modules.order.list.model.OrderItem

class OrderDetailDelegate : ItemDelegate() {

    /**
     * Read at bind time, so a change affects only rows bound afterwards; "B" and "C" add rows, and
     * null or any other value keeps the base layout.
     */
    var orderType: String? = null

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        // Detail rows are item type 20; the footer and tip delegates in this package claim 21 and
        // 22 within the same group type 5.
        return item != null && item.getDataItemType() == 20
    }

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item != null && item.getDataGroupType() == 5
    }

    override fun onBindViewHolder(holder: ListItemHolder?, item: ListItem?, position: Int) {
        if (holder == null) {
            return
        }
        val layout = holder.findViewById<View>(R.id.layout)

        val codeView = holder.findViewById<TextView>(R.id.numberView)
        val statusView = holder.findViewById<TextView>(R.id.titleView)
        val tipLayout = holder.findViewById<View>(R.id.tipLayout)
        val tipView = holder.findViewById<TextView>(R.id.tipView)
        val line = holder.findViewById<View>(R.id.lineView)
        val shopView = holder.findViewById<TextView>(R.id.shopView)
        val timeView = holder.findViewById<TextView>(R.id.dateView)
        val templateTagLabel = holder.findViewById<TextView>(R.id.templateLabelView)
        val templateTag = holder.findViewById<TextView>(R.id.templateView)

        val receivedLabel = holder.findViewById<TextView>(R.id.receivedLabelView)
        val received = holder.findViewById<TextView>(R.id.receivedView)

        val countLabel = holder.findViewById<TextView>(R.id.countLabelView)
        val countView = holder.findViewById<TextView>(R.id.countView)
        val amountLabel = holder.findViewById<TextView>(R.id.amountLabelView)
        val amountView = holder.findViewById<TextView>(R.id.amountView)

        if (item !is OrderItem) {
            return
        }
        // A null orderDetail returns before anything is written, so the views keep whatever
        // content they already had.
        val orderDetail = item.orderDetail ?: return
        setTextOrEmpty(codeView, orderDetail.orderCode)
        // Copies the shown text rather than orderCode, so the copied value is whatever
        // setTextOrEmpty put in the view.
        codeView.setOnLongClickListener(View.OnLongClickListener {
            ClipboardUtils.copyToClipboard(codeView.text)
            ToastUtil.show("copy")
            return@OnLongClickListener true
        })

        // A status missing from the name map gives null, which is left to setTextOrEmpty to
        // handle.
        setTextOrEmpty(statusView, OrderStatusHelper.getStatusNameMap()[orderDetail.status])

        statusView.setTextColor(item.getStatusColor())

        // The reject tip and the divider line are exclusive: a rejected order shows the tip and
        // hides the line, and any other order does the reverse.
        if (item.isReject()) {
            tipLayout.show()
            line.hide()
            setTextOrEmpty(tipView,
                ResUtil.getString(R.string.order_key_reject_reason) + ":" + item.rejectReason()
            )
        } else {
            line.show()
            tipLayout.hide()
        }

        setTextOrEmpty(shopView, orderDetail.shopCode)
        setTextOrEmpty(timeView, orderDetail.orderTime)
        setTextOrEmpty(templateTagLabel, ResUtil.getString(R.string.order_template_tag))
        setTextOrEmpty(templateTag, orderDetail.templateName)

        // Back orders use the back count and amount labels; both labels end in a full-width colon.
        val labelPairs = if (item.isBack()) {
            Pair("${ResUtil.getString(R.string.order_key_back_count)}：", "${ResUtil.getString(R.string.order_key_back_amount)}：")
        } else {
            Pair("${ResUtil.getString(R.string.order_key_count)}：", "${ResUtil.getString(R.string.order_key_amount)}：")
        }
        setTextOrEmpty(countLabel, labelPairs.first)
        setTextOrEmpty(amountLabel, labelPairs.second)

        // The first value goes with the count label and the second with the amount label, in the
        // same order as labelPairs.
        val values = item.getOrderValues()
        setTextOrEmpty(countView, values.first)
        setTextOrEmpty(amountView, values.second)

        // Hiding first resets the receive row on every bind, so a row bound earlier with "B" does
        // not keep it; only "B" shows it again.
        receivedLabel.hide()
        received.hide()
        // "B" shows the receive time row, "C" reuses the template row for the back time
        when (orderType) {
            "B" -> {
                receivedLabel.show()
                received.show()
                val receiveTime = orderDetail.receiveTime
                // A null or empty receive time shows "-".
                if (receiveTime.isNullOrEmpty()) {
                    received.setText("-")
                } else {
                    received.setText(orderDetail.receiveTime)
                }
            }
            "C" -> {
                // These calls overwrite the template label and value set above, so they must run
                // after those lines.
                setTextOrEmpty(templateTagLabel, ResUtil.getString(R.string.order_key_end_time))
                setTextOrEmpty(templateTag, orderDetail.backTime)
            }
        }
        layout.setOnClickListener {
            // Event code 10 is sent with the item and its position.
            dispatchEvent(10, item, position, null)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.order_item_detail
    }
}
