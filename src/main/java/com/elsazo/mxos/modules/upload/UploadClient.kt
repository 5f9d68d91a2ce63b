/*
 * Holds one shared OkHttpClient for uploads, built on the first getOkHttpClient call and reused
 * afterwards; Kotlin's default lazy is synchronized, so concurrent first calls still build it only
 * once.
 */
package com.elsazo.mxos.modules.upload

import com.elsazo.mxbase.utils.LogUtil
import com.elsazo.mxos.network.log.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object UploadClient {
    private val okHttpClientLazy = lazy {
        newHttpClient()
    }

    private class RequestLogger : HttpLoggingInterceptor.Logger {
        override fun log(code: Int, message: String) {
            // Each message is logged under a tag that carries the code, e.g. code 3 gives
            // "NetRequest(3)".
            LogUtil.log(String.format("NetRequest(%s)", code), message)
        }
    }

    private fun newHttpClient(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor(RequestLogger(), true)
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        // Connect, write and read each time out after 30 seconds.
        return OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(interceptor)
                .build()
    }

    fun getOkHttpClient(): OkHttpClient {
        return okHttpClientLazy.value
    }
}
