/*
 * Uploads a local file as a multipart POST and turns the server's JSON reply into UploadListener
 * callbacks. uploadFile dispatches by file type to uploadImageFile, which checks the file,
 * attaches the account token and enqueues the request on the shared UploadClient. UploadCallback
 * then runs on OkHttp's background thread and posts each listener call to the UI thread, mapping
 * each failure to one of the codes below or to the server's own code.
 */
package com.elsazo.mxos.modules.upload

import com.alibaba.fastjson.JSON
import com.elsazo.mxbase.utils.FileUtils
import com.elsazo.mxbase.utils.LogUtil
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.service.ServiceManager
import com.elsazo.service.ServiceProvider
import com.elsazo.threadpool.ThreadPoolManager
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * serviceClassPath returns this same servicePath string, so the two must change together.
 */
@ServiceProvider(serviceApi = UploadService::class, servicePath = "com.elsazo.mxos.modules.upload.UploadServiceImpl")
class UploadServiceImpl : UploadService {
    companion object {
        /**
         * The reply parsed but carries neither data nor code.
         */
        const val ERROR_CODE_DATA_EMPTY = -1001
        /**
         * Reading or parsing the body threw an exception.
         */
        const val ERROR_CODE_JSON_PARSE = -1002
        /**
         * The response had no body.
         */
        const val ERROR_CODE_BODY_EMPTY = -1003
        /**
         * OkHttp reported an IOException, such as a timeout or a lost connection.
         */
        const val ERROR_CODE_NETWORK = -1004
    }

    private fun uploadImageFile(api: String, filePath: String, listener: UploadListener?) {
        if (FileUtils.isFileExists(filePath)) {
            val file = File(filePath)
            LogUtil.log("开始上传图片:${file.absolutePath}")

            // The body has one form part named "file", sent under the file's own name.
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file",
                            file.name,
                            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())).build()

            val builder = Request.Builder()
            val token = ServiceManager.getService(AccountService::class.java).getToken()
            // The token from AccountService goes in the Access-Token header.
            val request = builder.header("Access-Token",token).url(api).post(requestBody).build()

            // enqueue returns immediately; results arrive later through UploadCallback.
            UploadClient.getOkHttpClient().newCall(request).enqueue(UploadCallback(listener))
        } else {
            // A missing file fails at once with code 0, on the caller's thread rather than the UI
            // thread.
            listener?.onFailure(0, ResUtil.getString(R.string.upload_file_not_exist))
        }
    }

    override fun uploadFile(
        api: String?,
        filePath: String,
        ext: UploadService.FileExt,
        listener: UploadListener?
    ) {
        if (api != null) {
            when (ext) {
                UploadService.FileExt.JPEG -> {
                    uploadImageFile(api, filePath, listener)
                }
                else -> {
                }
            }
        }
    }

    override fun serviceClassPath(): String {
        return "com.elsazo.mxos.modules.upload.UploadServiceImpl"
    }

    override fun version(): Int {
        return 1
    }

    private class UploadCallback(private val listener: UploadListener?) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            LogUtil.log("上传失败:$e")
            // Hops to the UI thread because OkHttp invokes this callback on its own thread.
            ThreadPoolManager.getInstance().runOnUiThread {
                listener?.onFailure(ERROR_CODE_NETWORK, e.message)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            val body = response.body
            LogUtil.log("上传成功")

            if (body != null) {
                try {
                    // body.string() reads the whole reply; any read or parse error falls to the
                    // catch below and reports -1002.
                    val jsonObject = JSON.parseObject(body.string())

                    // A non-null "data" counts as success; an error reply may carry "data": null.
                    if (jsonObject["data"] != null) {
                        val url = jsonObject.getString("data")
                        LogUtil.log("图片网络地址:$url")

                        ThreadPoolManager.getInstance().runOnUiThread {
                            listener?.onSuccess(UploadResponse(url))
                        }
                    } else {
                        // For example {"code":401,"msg":"expired","data":null} reports 401 with
                        // "expired", while {"msg":"x"} with no code reports -1001.
                        val code = jsonObject.getInteger("code")
                        val msg = jsonObject.getString("msg")
                        if (code != null) {
                            ThreadPoolManager.getInstance().runOnUiThread {
                                listener?.onFailure(code, msg)
                            }
                        } else {
                            ThreadPoolManager.getInstance().runOnUiThread {
                                listener?.onFailure(ERROR_CODE_DATA_EMPTY, ResUtil.getString(R.string.upload_data_error))
                            }
                        }
                    }
                } catch (e: Exception) {
                    ThreadPoolManager.getInstance().runOnUiThread {
                        listener?.onFailure(ERROR_CODE_JSON_PARSE, ResUtil.getString(R.string.upload_data_error))
                    }
                }
            } else {
                ThreadPoolManager.getInstance().runOnUiThread {
                    listener?.onFailure(ERROR_CODE_BODY_EMPTY, ResUtil.getString(R.string.upload_data_error))
                }
            }
        }

    }
}
