/*
 * Bottom confirmation dialog with a message and two buttons. Either button first dismisses the
 * dialog and then calls its listener, cancelListener or actionListener, if that listener is set.
 */
package com.elsazo.mxos.modules.order.dialog

import android.widget.TextView
import com.elsazo.mxos.R
import com.elsazo.mxos.dialog.BaseBottomDialog

internal class ConfirmDialog(
    private val content: String? = null,
    private val cancelContent: String? = null,
    private val confirmContent: String? = null
) : BaseBottomDialog() {

    override fun getLayoutId() = R.layout.dialog_order_confirm

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            // Dismissing with state loss allowed keeps a tap made after the host saved its state
            // from throwing.
            dismissAllowingStateLoss()
            cancelListener?.onCancel()
        }
        requireView().findViewById<TextView>(R.id.confirm).setOnClickListener {
            dismissAllowingStateLoss()
            actionListener?.onAction()
        }
        // Button labels are replaced only when non-null, so null keeps the layout's own text. The
        // message is set even when content is null.
        cancelContent?.let {
            requireView().findViewById<TextView>(R.id.cancel).text = it
        }
        confirmContent?.let {
            requireView().findViewById<TextView>(R.id.confirm).text = it
        }
        requireView().findViewById<TextView>(R.id.contentText).text = content
    }
}
