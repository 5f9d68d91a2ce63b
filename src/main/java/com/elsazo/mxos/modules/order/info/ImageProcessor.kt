/*
 * Turns an image URI into a JPEG file in a cache folder, ready for upload. compressImage loads a
 * bitmap through ImageLoader and then, on a pool thread, writes it to a new timestamped file. It
 * tries saveAsJpeg first and saveBitmap second, then recycles the bitmap. The file goes to the
 * callback, or null on any failure. On success and on a failed save the callback runs on the pool
 * thread; a load failure reports on whatever thread ImageLoader uses.
 */
package com.elsazo.mxos.modules.order.info

import android.graphics.Bitmap
import com.elsazo.mxbase.image.ImageLoader
import com.elsazo.mxbase.utils.FileUtils
import com.elsazo.mxbase.utils.LogUtil
import com.elsazo.mxos.base.util.ImageUtils
import com.elsazo.threadpool.ThreadPoolManager
import java.io.File

object ImageProcessor {

    /**
     * The folder is resolved and created once, when the object is first used. Each compression
     * checks again that it still exists.
     */
    private val tmpDirectory: String = FileUtils.getCachePath("upload_tmp").also {
        FileUtils.ensureDir(it)
    }

    private fun createOutputFile(): File {
        // Names come from the millisecond clock, for example photo_upload_1700000000000.jpg.
        return File(tmpDirectory + File.separator + "photo_upload_" + System.currentTimeMillis() + ".jpg")
    }

    fun compressImage(imageUri: String, callBack: (File?) -> Unit) {
        LogUtil.debug("ImageProcess", " 图片原始地址 :$imageUri")
        ImageLoader.loadBitmap(imageUri, object : ImageLoader.BitmapLoadCallback {
            override fun onLoaded(originalBitmap: Bitmap?) {
                ThreadPoolManager.getInstance().execute {
                    val targetFile = createOutputFile()
                    var result = false

                    originalBitmap?.let { bitmap ->
                        LogUtil.debug(
                            "ImageProcess",
                            "图片压缩前大小:" + FileUtils.formatFileSize(bitmap.byteCount.toLong())
                        )

                        // If the folder has been removed since then, no save is tried and result
                        // stays false, so the callback receives null.
                        if (FileUtils.exists(this@ImageProcessor.tmpDirectory)) {
                            result = ImageUtils.saveAsJpeg(bitmap, targetFile, false)
                            LogUtil.debug(
                                "ImageProcess", "图片压缩结果:" + result +
                                        "   图片压缩后大小:"
                                        + FileUtils.getFileSize(targetFile)
                            )
                            // fall back to a plain JPEG save when compression fails
                            if (!result) {
                                result = ImageUtils.saveBitmap(
                                    bitmap,
                                    targetFile,
                                    Bitmap.CompressFormat.JPEG
                                )
                                LogUtil.debug("ImageProcess", "图片保存结果:$result")
                            }

                        }

                        // The bitmap is recycled whether or not the save worked, so callers must
                        // not use it afterwards.
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }

                    // A null bitmap also reaches this point with result false.
                    if (result) {
                        callBack(targetFile)
                    } else {
                        callBack(null)
                    }
                }
            }

            override fun onFailed() {
                callBack(null)
            }
        })
    }

}
