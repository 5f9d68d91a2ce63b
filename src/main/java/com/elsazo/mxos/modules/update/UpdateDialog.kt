/*
 * Shows an app-update prompt from a VersionUpdateModel and, for forced updates, runs the APK
 * download and install from inside the dialog. The static show builds the dialog on the top
 * activity, hands it the model, then displays it. initData later reads that model to choose forced
 * or optional button behaviour. In the forced case the dialog is its own download callback, so
 * onProgress, onFailure and onSuccess turn the confirm button into a percent display, a retry
 * button and then an install button.
 */
package com.elsazo.mxos.modules.update

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elsazo.mxbase.app.activity.ActivityStack
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxdownload.DownloadService
import com.elsazo.mxos.R
import com.elsazo.mxos.base.dialog.BaseDialog.ActionListener
import com.elsazo.mxos.base.dialog.BaseDialog.CancelListener
import com.elsazo.mxos.dialog.ConfirmDialog
import com.elsazo.service.ServiceManager
import com.elsazo.threadpool.ThreadPoolManager

class UpdateDialog : ConfirmDialog(), DownloadService.DownloadCallback {

    /**
     * Stays null until setUpdateModel runs; a null model is treated as a non-forced update.
     */
    private var updateModel: VersionUpdateModel? = null

    companion object {

        @JvmStatic
        fun show(model: VersionUpdateModel?, action: ActionListener?) {
            // A missing model or empty upgrade notes means nothing is shown and no listener is
            // called.
            if (model == null || TextUtils.isEmpty(model.upgradeContent)) {
                return
            }

            val activity = ActivityStack.getTopActivity()
            // Only a FragmentActivity supplies the fragment manager the dialog needs; any other
            // top activity skips the prompt.
            if (activity is FragmentActivity) {
                val dialog = UpdateDialog()
                // For versionNo 2.1 the title is the version label followed by ": V2.1".
                val title = ResUtil.getString(R.string.app_update_version) + ": V" + model.versionNo

                val content =
                    "${ResUtil.getString(R.string.app_update_tip)}，${ResUtil.getString(R.string.app_update_content)}\n${model.upgradeContent}"

                dialog.setDialogContent(title,
                    content,
                    ResUtil.getString(R.string.app_update_cancel),
                    ResUtil.getString(R.string.app_update_confirm),
                    NoOpCancelListener,
                    action)
                // Set before showDialog so that initData and isDismissOnClick can read it.
                dialog.setUpdateModel(model)
                // Back presses and outside taps cannot close the prompt.
                dialog.isCancelable = false
                dialog.showDialog(activity.supportFragmentManager, "version_update_dialog")
            }
        }

        private object NoOpCancelListener : CancelListener {
            override fun onCancel() {
            }
        }
    }

    override fun initData() {
        super.initData()
        // A forced update hides the cancel button and starts the download on confirm
        val isForce = updateModel?.let { it.isForce == "1" } ?: false
        if (isForce) {
            cancelButton?.visibility = View.GONE
            // The divider beside the cancel button is hidden too, so the confirm button stands
            // alone.
            view?.findViewById<View>(R.id.a_b_f_cancel_line)?.visibility = View.GONE
            // The dialog stays open and passes itself as the callback, so download progress lands
            // on this button.
            confirmButton?.setOnClickListener {
                ServiceManager.getService(UpdateService::class.java).downloadApk(updateModel,
                    this)
            }
        } else {
            cancelButton?.setOnClickListener {
                // The dialog is dismissed before the listener runs; with show's listener, cancel
                // does nothing more.
                dismissAllowingStateLoss()
                cancelListener?.onCancel()
            }
            confirmButton?.setOnClickListener {
                dismissAllowingStateLoss()
                actionListener?.onAction()
            }
        }
        getContentView()?.let {
            // Lets long upgrade notes scroll inside the content text view.
            it.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    override fun isDismissOnClick(): Boolean {
        // Returns false for forced updates so button taps do not close the dialog mid-download;
        // with no model the base class decides.
        return updateModel?.let {
            it.isForce != "1"
        } ?: super.isDismissOnClick()
    }

    @SuppressLint("SetTextI18n")
    override fun onProgress(progress: Int) {
        // Views are only touched on the UI thread. The button is disabled during the download, so
        // taps cannot start a second one. For example, progress 42 shows "42%".
        ThreadPoolManager.getInstance().runOnUiThread {
            confirmButton?.isEnabled = false
            confirmButton?.text = "$progress%"
        }
    }

    override fun onFailure(errorCode: Int, msg: String) {
        ThreadPoolManager.getInstance().runOnUiThread {
            confirmButton?.isEnabled = true
            confirmButton?.text = ResUtil.getString(R.string.app_update_confirm)
            // Rebinds the download so the next tap retries with the same model.
            confirmButton?.setOnClickListener {
                ServiceManager.getService(UpdateService::class.java).downloadApk(updateModel,
                    this)
            }
        }
    }

    override fun onSuccess(respModel: DownloadService.DownloadModel) {
        ThreadPoolManager.getInstance().runOnUiThread {
            confirmButton?.isEnabled = true
            confirmButton?.text = ResUtil.getString(R.string.app_update_install)
            confirmButton?.setOnClickListener {
                ServiceManager.getService(UpdateService::class.java).installApk(updateModel)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_b_f_dialog_container_confirm
    }

    fun setUpdateModel(model: VersionUpdateModel?) {
        updateModel = model
    }
}
