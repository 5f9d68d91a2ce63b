/*
 * Shows one image full screen, taken from the IMAGE_PATH extra and loaded without animation into
 * the preview view. The image loads when the activity's data is first set up and again on each new
 * intent, so a reused instance swaps in the new picture; the back arrow finishes the activity.
 */
package com.elsazo.mxos.modules.order.preview

import android.content.Intent
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.elsazo.mxbase.image.ImageLoader
import com.elsazo.mxbase.image.ImageRequest
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseTitleActivity

@Route(path = "/image/preview")
class ImagePreviewActivity : BaseTitleActivity() {

    override fun getLayoutId(): Int {
        return 2131361826
    }

    /**
     * Does nothing if the intent or its IMAGE_PATH extra is null; otherwise hands ImageLoader a
     * request aimed at the preview view.
     */
    private fun loadImage(intent: Intent?) {
        intent?.run {
            val imagePath = getStringExtra(IMAGE_PATH)
            imagePath?.let {
                ImageLoader.load(ImageRequest.Builder(findViewById(R.id.image_preview), it)
                    .setAnimated(false)
                    .build())
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Uses the delivered intent directly, because getIntent still returns the original one
        // unless setIntent is called.
        loadImage(intent)
    }

    override fun initActivityData() {
        super.initActivityData()
        loadImage(intent)
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener {
            finish()
        }
    }

    override fun initExtras() {
        super.initExtras()
    }

    override fun initViews() {
        super.initViews()
    }

    companion object {
        const val IMAGE_PATH = "image_path"
    }
}
