package com.elsazo.mxos.modules.order.dialog

import android.view.View
import com.elsazo.mxos.R
import com.elsazo.mxos.dialog.BaseBottomDialog

/**
 * Camera or album: the camera row reports through the cancel listener, the album row through the
 * action listener. Each row closes the dialog first.
 */
internal class ImagePickDialog : BaseBottomDialog() {

    override fun getLayoutId() = R.layout.dialog_image_pick

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<View>(R.id.camera).setOnClickListener {
            dismissAllowingStateLoss()
            cancelListener?.onCancel()
        }
        requireView().findViewById<View>(R.id.albumLayout).setOnClickListener {
            dismissAllowingStateLoss()
            actionListener?.onAction()
        }
        requireView().findViewById<View>(R.id.cancelBtn).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
