/*
 * Tests the order detail screen, opened through order search the way a user would. It checks the
 * rows and bottom button shown for each status, deletion and receipt after a confirm dialog, and
 * the payment-proof photo tiles. The photo tests call addUploadingPhoto directly in place of the
 * system picker. They then watch the tile list grow, shrink and rebind while uploads finish, and
 * read the server's stored order state to see what was submitted.
 */
package com.elsazo.mxos.modules.order;

import static com.elsazo.mxos.ServerRule.await;
import static com.elsazo.mxos.ServerRule.nextStarted;
import static com.elsazo.mxos.modules.order.OrderCreateJobsTest.confirm;
import static com.elsazo.mxos.modules.order.OrderCreateJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxos.R;
import com.elsazo.mxos.ServerRule;
import com.elsazo.mxos.modules.order.info.OrderInfoActivity;
import com.elsazo.mxos.modules.order.preview.ImagePreviewActivity;
import com.elsazo.mxos.modules.order.search.OrderSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h4000dp")
public class OrderInfoJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the order of the status as a user does: search its code, tap the row. */
    private OrderInfoActivity open(int status) {
        // The server maps a status number to the code of an order it holds in that status.
        String code = server.server.orderCode(status);
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.inputView)).setText(code);
        search.findViewById(R.id.searchView).performClick();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // Exactly one search result row means the search for the code has returned.
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.layout).performClick();
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, nextStarted(OrderInfoActivity.class)).setup().get();
        // The screen is ready once its list text contains the code.
        await(() -> texts(info.findViewById(R.id.recyclerView)).contains(code));
        return info;
    }

    private static String texts(View view) {
        // Each TextView's text is followed by "|", and groups join their children depth-first. A
        // single contains check then covers the whole list.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static RecyclerView photos(OrderInfoActivity info) {
        // The payment-proof photo tiles.
        return info.findViewById(R.id.photo_layout);
    }

    @Test
    public void detailShowsTheStatusRowsAndButton() {
        ServerRule.login("10001", "123456");
        // Status 2 is a rejected order, which shows its reason and a hint but no bottom bar.
        OrderInfoActivity rejected = open(2);
        await(() -> texts(rejected.findViewById(R.id.recyclerView)).contains("柠檬"));
        String rows = texts(rejected.findViewById(R.id.recyclerView));
        assertTrue(rows, rows.contains("驳回原因：超出采购额度"));
        assertTrue(rows, rows.contains("订单已驳回，请重新下单"));
        assertEquals(View.GONE, rejected.findViewById(R.id.bottomLayout).getVisibility());

        // Status 4 awaits payment, so the bottom button submits a payment proof.
        OrderInfoActivity unpaid = open(4);
        assertEquals(View.GONE, unpaid.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals("提交付款凭证", ((TextView) unpaid.findViewById(R.id.submitText)).getText().toString());
        assertTrue(texts(unpaid.findViewById(R.id.recyclerView)).contains("付款凭证"));

        // a completed return shows when its goods came back
        OrderInfoActivity returned = open(12);
        assertTrue(texts(returned.findViewById(R.id.recyclerView)).contains("退货收货时间"));
    }

    @Test
    public void deleteAfterConfirm() {
        ServerRule.login("10001", "123456");
        String code = server.server.orderCode(1);
        OrderInfoActivity info = open(1);
        // The delete entry sits in the list, and it asks for confirmation in a dialog first.
        withText(info.findViewById(R.id.recyclerView), "删除订单").performClick();
        confirm(info, "orderDeleteTipDialog");
        await(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Once deleted, the order has no state left on the server.
        assertNull(server.server.orderState(code));
    }

    @Test
    public void confirmReceiptAfterConfirm() {
        ServerRule.login("10001", "123456");
        // Confirming receipt moves the order from state "7" to "8".
        String code = server.server.orderCode(7);
        OrderInfoActivity info = open(7);
        info.findViewById(R.id.clickLayout).performClick();
        confirm(info, "RETURN_REJECT");
        await(info::isFinishing);
        assertEquals("8", server.server.orderState(code));
    }

    @Test
    public void payProofUploadsPhotosThenSubmits() throws IOException {
        ServerRule.login("10001", "123456");
        String code = server.server.orderCode(4);
        OrderInfoActivity info = open(4);
        RecyclerView tiles = photos(info);
        // A single tile means only the add tile is there.
        await(() -> tiles.getChildCount() == 1);
        tiles.getChildAt(0).findViewById(R.id.photoView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping the add tile opens the dialog for choosing a picture.
        assertNotNull(info.getSupportFragmentManager().findFragmentByTag("choose_picture_dialog"));

        // the picker hands back what the user picked
        File picked = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file is handed over directly, as the picker's result would be.
        info.addUploadingPhoto(Uri.fromFile(picked));
        // The new photo comes first with the add tile after it, and its upload is done once its
        // loading view is hidden.
        await(() -> tiles.getChildCount() == 2 && tiles.getChildAt(0).findViewById(R.id.loading).getVisibility() != View.VISIBLE);

        // a picked file that cannot be read loses its tile
        tiles.getChildAt(1).findViewById(R.id.photoView).performClick();
        info.addUploadingPhoto(Uri.fromFile(new File(info.getCacheDir(), "gone.png")));
        await(() -> "图片上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The failed tile is removed again, leaving the uploaded photo and the add tile.
        await(() -> tiles.getChildCount() == 2);

        tiles.getChildAt(0).findViewById(R.id.photoView).performClick();
        assertNotNull(nextStarted(ImagePreviewActivity.class));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, nextStarted(ImagePreviewActivity.class)).setup().get();
        // The preview opens with the uploaded photo's address, not the local file.
        assertTrue(preview.getIntent().getStringExtra("image_path").startsWith("http"));
        preview.findViewById(R.id.back_arrow).performClick();
        assertTrue(preview.isFinishing());

        info.findViewById(R.id.clickLayout).performClick();
        await(info::isFinishing);
        String state = server.server.orderState(code);
        // Submitting stores state "6" with a list of addresses. Having no comma means only the one
        // uploaded photo was sent.
        assertTrue(state, state.startsWith("6 [\"http"));
        assertFalse(state.contains(","));
    }

    /** A 40 x 30 picture, as the picker hands it back. */
    private static Uri picked(OrderInfoActivity info) throws IOException {
        File picked = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(picked);
    }

    @Test
    public void uploadThatTheServerRefusesLosesItsTile() throws IOException {
        ServerRule.login("10001", "123456");
        OrderInfoActivity info = open(4);
        RecyclerView tiles = photos(info);
        await(() -> tiles.getChildCount() == 1);
        // the login times out: the server answers the upload with an error and "data": null
        server.server.endSessions();
        tiles.getChildAt(0).findViewById(R.id.photoView).performClick();
        info.addUploadingPhoto(picked(info));
        await(() -> "图片上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refused upload's tile is dropped, leaving only the add tile.
        await(() -> tiles.getChildCount() == 1);
    }

    @Test
    public void payProofOfARejectedPaymentUploadsAsPayment() throws IOException {
        ServerRule.login("10001", "123456");
        OrderInfoActivity info = open(13);
        RecyclerView tiles = photos(info);
        await(() -> tiles.getChildCount() == 1);
        tiles.getChildAt(0).findViewById(R.id.photoView).performClick();
        info.addUploadingPhoto(picked(info));
        await(() -> tiles.getChildCount() == 2 && tiles.getChildAt(0).findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        // Status 13 uploads through the payment endpoint, not the return one.
        assertTrue(server.server.requests.contains("/api/upload/pay"));
        assertFalse(server.server.requests.contains("/api/upload/back"));
    }

    private static int shownWidth(RecyclerView tiles, int index) {
        android.graphics.drawable.Drawable shown = ((ImageView) tiles.getChildAt(index).findViewById(R.id.photoView)).getDrawable();
        // Returns the width of the bitmap the tile shows, or -1 when it shows no bitmap.
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getWidth() : -1;
    }

    @Test
    public void removedPhotoLeavesTheAddTileItsIcon() throws IOException, InterruptedException {
        ServerRule.login("10001", "123456");
        OrderInfoActivity info = open(4);
        RecyclerView tiles = photos(info);
        await(() -> tiles.getChildCount() == 1);
        for (int width : new int[]{40, 50, 60}) {
            File picked = new File(info.getCacheDir(), width + ".png");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // 40, 50 and 60 map to indexes 0, 1 and 2, which is where the add tile sits after each
            // earlier photo.
            int index = width / 10 - 4;
            tiles.getChildAt(index).findViewById(R.id.photoView).performClick();
            info.addUploadingPhoto(Uri.fromFile(picked));
            // one task at a time until the upload is back and the tiles are bound anew: their images
            // are still on their way
            for (int i = 0; i < 5000 && (tiles.getChildCount() < index + 2
                    || tiles.getChildAt(index).findViewById(R.id.loading).getVisibility() == View.VISIBLE); i++) {
                Thread.sleep(2);
                // Running one main-looper task at a time, with short sleeps, stops as soon as the
                // new tile exists and has left its loading state. There are at most 5000 steps.
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
        }
        // the second removed before they land: the screen is laid out at once
        tiles.getChildAt(1).findViewById(R.id.close).performClick();
        View screen = info.getWindow().getDecorView();
        // Measuring and laying out at the screen's own size makes the list rebind at once, before
        // pending image loads land.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        // Half a second is left for the image loads still under way to arrive.
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(3, tiles.getChildCount());
        // The remaining photos show their own images, 40 and 60 wide. A late image load must not
        // land on the wrong tile.
        assertEquals(40, shownWidth(tiles, 0));
        assertEquals(60, shownWidth(tiles, 1));
        ImageView add = tiles.getChildAt(2).findViewById(R.id.photoView);
        // The add tile that moved into the freed position shows the add icon, not a photo.
        assertEquals(info.getDrawable(R.drawable.ic_photo_add).getConstantState(), add.getDrawable().getConstantState());
    }
}
