/*
 * Declares the QR-code service API: building a code bitmap with an optional logo, starting a
 * camera scan whose text comes back through a callback, and a default handler for scan text that
 * no callback claimed.
 */
package com.elsazo.qrcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.elsazo.service.IService;

public interface QrcodeService extends IService {
    /**
     * 生成二维码
     */
    void generateQrcode(final String content, int size, Bitmap logo, BitmapCallback callback);

    /**
     * 启动二维码扫码
     */
    void launchScanQrcode(@NonNull ScanResultCallback callback);

    /**
     * 处理二维码扫描结果
     */
    void dealQrcodeResult(@NonNull String content);

    interface BitmapCallback {
        /**
         * 二维码生成的Bitmap
         */
        void onBitmapReady(final Bitmap bitmap);
    }

    interface ScanResultCallback {
        /**
         * 扫描结果
         */
        void onScanResult(String content);
    }
}
