/*
 * Implements the QR-code service registered under SERVICE_PATH. Bitmap generation runs on a pool
 * thread and hands the bitmap back on the main thread. Scanning passes the caller's callback to
 * QrcodeScanActivity through its static pendingCallback field, then opens that activity once
 * camera permission is granted; scan text with no waiting callback goes to dealQrcodeResult.
 */
package com.elsazo.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.king.zxing.util.CodeUtils;
import com.elsazo.mxbase.app.activity.ActivityStack;
import com.elsazo.mxbase.permission.PermissionRequester;
import com.elsazo.mxbase.task.SafeTask;
import com.elsazo.mxbase.utils.ToastUtil;
import com.elsazo.qrcode.scan.QrcodeScanActivity;
import com.elsazo.service.ServiceProvider;
import com.elsazo.threadpool.ThreadPoolManager;

@ServiceProvider(serviceApi = QrcodeService.class, servicePath = QrcodeServiceImpl.SERVICE_PATH)
public class QrcodeServiceImpl implements QrcodeService {

    /**
     * Same string that the provider annotation and serviceClassPath report, so both stay in step.
     */
    static final String SERVICE_PATH = "com.elsazo.qrcode.QrcodeServiceImpl";

    @Override
    public int version() {
        return 1;
    }

    @Override
    public String serviceClassPath() {
        return SERVICE_PATH;
    }

    @Override
    public void generateQrcode(final String content, int size, Bitmap logo, BitmapCallback callback) {
        // Encoding runs off the main thread; the callback may be null, in which case the bitmap is
        // built and then dropped.
        ThreadPoolManager.getInstance().execute(new SafeTask() {
            @Override
            public void execute() {
                Bitmap bitmap;
                if (logo != null) {
                    bitmap = CodeUtils.createQRCode(content, size, logo);
                } else {
                    bitmap = CodeUtils.createQRCode(content, size);
                }
                // Posted to the main thread so the callback can touch views directly.
                ThreadPoolManager.getInstance().postToMain(() -> {
                    if (callback != null) {
                        callback.onBitmapReady(bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void launchScanQrcode(@NonNull ScanResultCallback callback) {
        // The callback is stored before the top-activity and permission checks, and dropped again
        // when nothing is launched, so that no later scan reports to it.
        QrcodeScanActivity.pendingCallback = callback;
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            QrcodeScanActivity.pendingCallback = null;
            return;
        }

        // The activity captured above is the one that starts the scanner, even if another activity
        // is on top by the time the permission answer arrives.
        PermissionRequester.request(Manifest.permission.CAMERA, permission -> {
            if (permission.granted) {
                Intent intent = new Intent(activity, QrcodeScanActivity.class);
                activity.startActivity(intent);
            } else {
                QrcodeScanActivity.pendingCallback = null;
            }
        });
    }

    @Override
    public void dealQrcodeResult(@NonNull String content) {
        // Default handling for scan text that no callback consumed: the text is only shown to the
        // user.
        ToastUtil.show(content);
    }
}
