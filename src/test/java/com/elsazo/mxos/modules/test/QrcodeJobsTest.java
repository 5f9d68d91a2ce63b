/*
 * Robolectric tests of the QR code service, which creates codes and opens the scanner screen,
 * reached through ServiceManager. The qr helper waits on the service's generation callback to get
 * a bitmap. The decode test reads that bitmap back with CodeUtils. The scan test starts the
 * scanner, writes a generated code to a PNG file, and answers the scanner's image pick with that
 * file's URI. It then waits for the text to arrive in the launch callback.
 */
package com.elsazo.mxos.modules.test;

import static com.elsazo.mxos.ServerRule.await;
import static com.elsazo.mxos.ServerRule.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.elsazo.qrcode.QrcodeService;
import com.elsazo.qrcode.scan.QrcodeScanActivity;
import com.elsazo.service.ServiceManager;
import com.king.zxing.util.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode gives bitmaps real pixels, which decoding a generated code depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeJobsTest {

    /**
     * Generation reports through a callback, so a one-slot array carries the bitmap out of the
     * lambda and await polls it. The code is 300 pixels wide and is made without a logo.
     */
    private static Bitmap qr(String text) {
        Bitmap[] made = new Bitmap[1];
        ServiceManager.getService(QrcodeService.class).generateQrcode(text, 300, null, bitmap -> made[0] = bitmap);
        await(() -> made[0] != null);
        return made[0];
    }

    @Test
    public void generatedCodeDecodesBackToItsText() {
        assertEquals("mxos://order/list", CodeUtils.parseCodeResult(qr("mxos://order/list")).getText());
    }

    @Test
    public void scanOpensTheScreenAndDecodesAPickedImage() throws Exception {
        // The camera and storage permissions are granted up front, so the scanner is not held up
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(FragmentActivity.class).setup();
        String[] scanned = new String[1];
        // The callback stores the decoded text, and the test waits on that slot at the end.
        ServiceManager.getService(QrcodeService.class).launchScanQrcode(text -> scanned[0] = text);
        Intent open = nextStarted(QrcodeScanActivity.class);
        assertNotNull(open);
        QrcodeScanActivity scan = Robolectric.buildActivity(QrcodeScanActivity.class, open).setup().get();

        // The PNG goes in the scanner's cache directory, where the test can write without any
        // other setup.
        File image = new File(scan.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            qr("SHOP-101").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the choose-image view must start an ACTION_PICK request for a result.
        scan.findViewById(com.elsazo.qrcode.ResourceIds.ivChooseImage).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers that pick with a file URI, as a gallery would. The scanner decodes the image and
        // passes "SHOP-101" to the launch callback.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        await(() -> scanned[0] != null);
        assertEquals("SHOP-101", scanned[0]);
    }
}
