/*
 * Scanner screen built on the zxing-based CaptureActivity. The camera path decodes only QR codes
 * inside a centred area, and the gallery path loads a chosen image and decodes it on a pool
 * thread. Both paths end in onScanResultCallback. That method hands the text once to the static
 * pendingCallback set by QrcodeServiceImpl.launchScanQrcode, or otherwise to the service's
 * dealQrcodeResult.
 */
package com.elsazo.qrcode.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.util.CodeUtils;
import com.elsazo.mxbase.image.ImageLoader;
import com.elsazo.mxbase.permission.PermissionRequester;
import com.elsazo.mxbase.task.SafeTask;
import com.elsazo.mxbase.utils.ToastUtil;
import com.elsazo.mxos.R;
import com.elsazo.qrcode.QrcodeService;
import com.elsazo.qrcode.ResourceIds;
import com.elsazo.service.ServiceManager;
import com.elsazo.threadpool.ThreadPoolManager;

public class QrcodeScanActivity extends CaptureActivity {

    /**
     * Shared with QrcodeServiceImpl across the activity boundary. It is cleared after one
     * delivery, so one launch yields at most one callback report and later scans fall back to the
     * service.
     */
    public static QrcodeService.ScanResultCallback pendingCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        findViewById(ResourceIds.page_back).setOnClickListener((view) -> onBackPressed());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();
        DecodeConfig config = new DecodeConfig();
        // The area rect at ratio 0.8, with zero vertical and horizontal offsets, keeps the decode
        // region centred; codes outside it are not picked up.
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)  //只识别二维码
                .setFullAreaScan(false)  //设置是否全区域识别
                .setAreaRectRatio(0.8f)  //设置识别区域比例
                .setAreaRectVerticalOffset(0)  //设置识别区域垂直方向偏移量
                .setAreaRectHorizontalOffset(0); //设置识别区域水平方向偏移量
        getCameraScan().setVibrate(false)  //设置是否震动
                .setNeedAutoZoom(true)  //二维码太小时可自动缩放
                .setAnalyzer(new MultiFormatAnalyzer(config));
    }

    @Override
    public void initUI() {
        super.initUI();
        findViewById(ResourceIds.ivChooseImage).setOnClickListener(v -> pickImageFromGallery());
    }

    private void pickImageFromGallery() {
        PermissionRequester.request(Manifest.permission.READ_EXTERNAL_STORAGE, permission -> {
            if (permission.granted) {
                Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 2 is what onActivityResult checks for, so the two must change
                // together.
                startActivityForResult(innerIntent, 2);
            } else {
                ToastUtil.show("没有存储权限");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other requests are ignored here.
        if (resultCode != RESULT_OK || requestCode != 2) {
            return;
        }
        if (data == null) {
            return;
        }
        decodeImageFromIntent(data);
    }

    private void decodeImageFromIntent(@NonNull Intent data) {
        if (data.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getData().toString())) {
            return;
        }

        // The URI string is passed to the image loader, whose callback may hand back null; that
        // case is treated the same as a load failure.
        ImageLoader.loadBitmap(data.getData().toString(), new ImageLoader.BitmapLoadCallback() {
            @Override
            public void onLoaded(@Nullable Bitmap bitmap) {
                if (null == bitmap) {
                    onFailed();
                    return;
                }
                // Decoding runs on a pool thread, and the outcome returns to the UI thread for the
                // toast or the result delivery.
                ThreadPoolManager.getInstance().execute(new SafeTask() {
                    @Override
                    public void execute() {
                        Result rawResult = CodeUtils.parseCodeResult(bitmap);
                        runOnUiThread(new SafeTask() {
                            @Override
                            public void execute() {
                                if (rawResult == null) {
                                    ToastUtil.show("图片解析异常");
                                    return;
                                }

                                onScanResultCallback(rawResult);
                                // A successful gallery decode closes the scanner; a failed one
                                // leaves it open for another try.
                                finish();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed() {
                ToastUtil.show("图片解析异常");
            }
        });
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        String qrcodeResult = result.getText();
        // A waiting callback gets the text even when it is empty; only the service fallback skips
        // empty text.
        if (pendingCallback != null) {
            pendingCallback.onScanResult(qrcodeResult);
            pendingCallback = null;
        } else if (!TextUtils.isEmpty(qrcodeResult)) {
            ServiceManager.getService(QrcodeService.class).dealQrcodeResult(qrcodeResult);
        }

        // The base class decides the return value; the gallery path also receives it but ignores
        // it.
        return super.onScanResultCallback(result);
    }

}
