/*
 * A bottom dialog with an optional title, content and cancel and confirm buttons. A caller stores
 * texts and listeners through setDialogContent. initView binds the views, and initData then
 * applies the stored values, hiding any part whose text is empty. Button clicks dismiss the dialog
 * when isDismissOnClick is true and then call cancelListener or actionListener. Subclasses can
 * override isDismissOnClick and reach the buttons and the content view.
 */
package com.elsazo.mxos.dialog

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.elsazo.mxos.R

import kotlin.jvm.JvmField

import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.StringUtils

open class ConfirmDialog: BaseBottomDialog() {

    private var titleView : TextView? = null
    private var contentView : TextView? = null
    @JvmField
    protected var cancelButton : TextView? = null
    @JvmField
    protected var confirmButton : TextView? = null

    private var title : String? = null
    private var content : String? = null
    private var cancelText : String? = null
    private var confirmText : String? = null
    /**
     * A value of 0 means no custom colour. The colours are passed to ResUtil.getColor, so they are
     * resource ids.
     */
    private var confirmColor : Int = 0
    private var cancelColor : Int = 0

    /**
     * Read only through isDismissOnClick, so a subclass override takes precedence.
     */
    private var dismissOnClick = true

    override fun getLayoutId(): Int = R.layout.out_dialog_confirm

    override fun initView(view: View) {
        super.initView(view)
        titleView = findView(R.id.title)
        contentView = findView(R.id.content)
        cancelButton = findView(R.id.btn_cancel)
        confirmButton = findView(R.id.btn_confirm)
    }

    override fun initData() {
        // Without a title, the content switches to the out_161C27 colour.
        if (TextUtils.isEmpty(title)) {
            titleView?.visibility = View.GONE
            contentView?.setTextColor(ResUtil.getColor(R.color.out_161C27))
        } else {
            titleView?.visibility = View.VISIBLE
            titleView?.text = title
        }
        contentView?.text = StringUtils.nullToEmpty(content)
        // 取消按钮
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton?.visibility = View.GONE
            // The shared divider is hidden when either button is missing, since it only separates
            // two buttons.
            findView<View>(R.id.divider_v)?.visibility = View.GONE
        } else {
            cancelButton?.visibility = View.VISIBLE
            cancelButton?.text = cancelText
            cancelButton?.setOnClickListener {
                // The dialog is dismissed before the listener runs. The state-loss variant avoids
                // an exception once the host state is saved.
                if (isDismissOnClick()){
                    dismissAllowingStateLoss()
                }
                cancelListener?.onCancel()
            }
        }
        // 确认按钮
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton?.visibility = View.GONE
            findView<View>(R.id.divider_v)?.visibility = View.GONE
        } else {
            confirmButton?.visibility = View.VISIBLE
            confirmButton?.text = confirmText
            confirmButton?.setOnClickListener {
                if (isDismissOnClick()) {
                    dismissAllowingStateLoss()
                }
                actionListener?.onAction()
            }
        }

        // Both colours must be set. If only one is non-zero, both buttons keep their layout
        // colours.
        if (confirmColor != 0 && cancelColor != 0){
            confirmButton?.setTextColor(ResUtil.getColor(confirmColor))
            cancelButton?.setTextColor(ResUtil.getColor(cancelColor))
        }

    }

    protected open fun isDismissOnClick() = dismissOnClick

    protected fun getContentView(): TextView? {
        return contentView
    }

    /**
     * Must be called before initData runs, because initData reads these fields only once.
     */
    fun setDialogContent(
        title: String?,
        content: String?,
        cancelText: String?,
        confirmText: String?,
        cancelListener: CancelListener?,
        actionListener: ActionListener?,
    ) {
        this.title = title
        this.content = content
        this.cancelText = cancelText
        this.confirmText = confirmText
        this.cancelListener = cancelListener
        this.actionListener = actionListener
        // The dialog is cancelable only when at least one button text is empty. For example,
        // cancel "" with confirm "OK" gives true, while both texts present gives false.
        this.isCancelable = TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(confirmText)
    }

}
