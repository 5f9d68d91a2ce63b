/*
 * Renders the counts row: three columns showing the waiting-audit, waiting-take and refund-audit
 * counts of a PurchaseTypeModel, each opening the order list with its own from_type of A, B or C.
 * The adapter picks this delegate for items with item type 1 and group type 3. After binding, it
 * posts one trimmer for each column's status label. Each trimmer runs once that label has been
 * laid out and shortens it if the text spans more than two lines.
 */
package com.elsazo.mxos.modules.main.fragment.purchase.delegate

import android.view.View
import android.widget.TextView
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.elsazo.mxbase.app.activity.ActivityStack
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.main.fragment.purchase.model.PurchaseTypeModel

class PurchaseTypeDelegate : ItemDelegate() {

    override fun isForItemType(iItem: ListItem, i: Int): Boolean {
        return iItem.dataItemType == 1
    }

    override fun isForGroupType(iItem: ListItem, i: Int): Boolean {
        return iItem.dataGroupType == 3
    }

    override fun getLayoutId(): Int {
        return 2131361883
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, iItem: ListItem, i: Int) {
        val holder = PurchaseTypeHolder(viewHolder.itemView)
        // An item that is not a PurchaseTypeModel still gets its listeners and trimmers, but the
        // count texts already in its views stay as they were.
        val model = iItem as? PurchaseTypeModel
        if (model != null) {
            holder.startContent.text = model.waitAuditCount.toString()
            holder.middleContent.text = model.waitTakeCount.toString()
            holder.endContent.text = model.refundAuditCount.toString()
        }
        holder.startLayout.setOnClickListener(FromTypeAClickListener)
        holder.middleLayout.setOnClickListener(FromTypeBClickListener)
        holder.endLayout.setOnClickListener(FromTypeCClickListener)

        // Posting delays the check until after layout; before that the TextView has no layout, so
        // lineCount reads 0 and layout is null.
        holder.startStatus.post(StartStatusTrimmer(holder))
        holder.middleStatus.post(MiddleStatusTrimmer(holder))
        holder.endStatus.post(EndStatusTrimmer(holder))


    }


    /**
     * Looks up all nine views on every bind; every id must exist in the row layout because the
     * fields are declared non-null.
     */
    class PurchaseTypeHolder(itemView: View) {
        val startLayout: View
        val middleLayout: View
        val endLayout: View
        val startContent: TextView
        val middleContent: TextView
        val endContent: TextView
        val startStatus: TextView
        val middleStatus: TextView
        val endStatus: TextView

        init {
            startLayout = itemView.findViewById(R.id.startLayout)

            middleLayout = itemView.findViewById(R.id.middleLayout)

            endLayout = itemView.findViewById(R.id.endLayout)

            startContent = itemView.findViewById(R.id.startContent)
            middleContent = itemView.findViewById(R.id.middleContent)
            endContent = itemView.findViewById(R.id.endContent)
            startStatus = itemView.findViewById(R.id.startStatus)
            middleStatus = itemView.findViewById(R.id.middleStatus)
            endStatus = itemView.findViewById(R.id.endStatus)
        }
    }

    /**
     * The three listeners differ only in from_type; they ignore the clicked view and navigate with
     * the top activity from ActivityStack.
     */
    object FromTypeAClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance()
                    .build("/order/list")
                    .withString("from_type", "A")
                    .navigation(ActivityStack.getTopActivity())
        }
    }

    object FromTypeBClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance()
                    .build("/order/list")
                    .withString("from_type", "B")
                    .navigation(ActivityStack.getTopActivity())
        }
    }

    object FromTypeCClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance()
                    .build("/order/list")
                    .withString("from_type", "C")
                    .navigation(ActivityStack.getTopActivity())
        }
    }

    class StartStatusTrimmer(private val holder: PurchaseTypeHolder) : Runnable {
        override fun run() {
            // 去掉多出的文本
            if (holder.startStatus.lineCount > 2) {
                // Index 2 is the third line, so with the third line ending at offset 40 the label
                // becomes its first 37 characters: the text up to three characters before the end
                // of that line.
                val end = holder.startStatus.layout.getLineEnd(2)
                val showString = holder.startStatus.text.toString().subSequence(0, end - 3)
                holder.startStatus.text = showString
            }
        }
    }

    class MiddleStatusTrimmer(private val holder: PurchaseTypeHolder) : Runnable {
        override fun run() {
            // 去掉多出的文本
            if (holder.middleStatus.lineCount > 2) {
                // Same cut as StartStatusTrimmer, applied to the middle column's label.
                val end = holder.middleStatus.layout.getLineEnd(2)
                val showString = holder.middleStatus.text.toString().subSequence(0, end - 3)
                holder.middleStatus.text = showString
            }
        }
    }

    class EndStatusTrimmer(private val holder: PurchaseTypeHolder) : Runnable {
        override fun run() {
            // 去掉多出的文本
            if (holder.endStatus.lineCount > 2) {
                // Same cut for the end column; these trimmers only ever shorten the text and never
                // restore what was cut.
                val end = holder.endStatus.layout.getLineEnd(2)
                val showString = holder.endStatus.text.toString().subSequence(0, end - 3)
                holder.endStatus.text = showString
            }
        }
    }
}
