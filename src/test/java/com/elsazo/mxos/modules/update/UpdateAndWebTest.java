package com.elsazo.mxos.modules.update;

import static com.elsazo.mxos.ServerRule.await;
import static com.elsazo.mxos.ServerRule.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsazo.mxos.R;
import com.elsazo.mxos.ServerRule;
import com.elsazo.mxos.modules.main.MainActivity;
import com.elsazo.mxos.modules.router.MxRouter;
import com.elsazo.mxos.modules.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndWebTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Returns null until the main screen has added the fragment under this tag. Because it appears
     * later, callers look it up again on each use instead of keeping the first result.
     */
    private static UpdateDialog dialog(MainActivity home) {
        return (UpdateDialog) home.getSupportFragmentManager().findFragmentByTag("version_update_dialog");
    }

    /** Where the update service keeps downloads (fixed when its class loads, in an earlier test). */
    private static String savePath() throws ReflectiveOperationException {
        java.lang.reflect.Field field = UpdateServiceImpl.class.getDeclaredField("SAVE_PATH");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    /**
     * peekNextStartedActivity does not remove the intent, so this can be polled inside await and
     * read again in the assertions. Only an ACTION_VIEW intent at the head of the queue counts;
     * anything else yields null.
     */
    private static Intent installer() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) ? intent : null;
    }

    @Test
    public void offeredUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The shadow package manager reports false here by default.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        server.server.publishVersion(2, 0, "修复若干问题");
        MainActivity home = ServerRule.login("10001", "123456");
        // Waits for the view as well as the fragment, because requireView throws while the
        // fragment has no view yet.
        await(() -> dialog(home) != null && dialog(home).getView() != null);
        TextView content = dialog(home).requireView().findViewById(R.id.content);
        assertTrue(content.getText().toString().contains("修复若干问题"));
        assertEquals(View.VISIBLE, dialog(home).requireView().findViewById(R.id.btn_cancel).getVisibility());

        // Confirming starts the download. The file is named after the published version, so 2
        // gives app-2.apk in the save folder.
        dialog(home).requireView().findViewById(R.id.btn_confirm).performClick();
        await(() -> installer() != null);
        assertEquals("application/vnd.android.package-archive", installer().getType());
        assertTrue(new File(savePath(), "app-2.apk").exists());
    }

    @Test
    public void noNewerVersionShowsNothingAndClearsOldDownloads() throws Exception {
        // mkdirs is called first because the folder may not exist yet. The empty app-0.apk plays a
        // leftover download that the check must delete when nothing newer is offered.
        new File(savePath()).mkdirs();
        File old = new File(savePath(), "app-0.apk");
        assertTrue(old.createNewFile());
        MainActivity home = ServerRule.login("10001", "123456");
        // Waiting for both the request and the deletion ensures the null-dialog assertion runs
        // after the version answer has been handled, not before the check ran.
        await(() -> server.server.requests.contains("/api/app/version") && !old.exists());
        assertNull(dialog(home));
    }

    @Test
    public void forcedUpdateKeepsTheDialogAndShowsProgress() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        server.server.publishVersion(3, 2, "必须更新");
        MainActivity home = ServerRule.login("10001", "123456");
        await(() -> dialog(home) != null && dialog(home).getView() != null);
        View view = dialog(home).requireView();
        // In the forced case the cancel button is hidden, so the dialog cannot be dismissed.
        assertEquals(View.GONE, view.findViewById(R.id.btn_cancel).getVisibility());

        view.findViewById(R.id.btn_confirm).performClick();
        // The confirm text changing to 立即安装 marks a finished download. The dialog must still be
        // present afterwards, and an installer intent must have been started.
        await(() -> ((TextView) view.findViewById(R.id.btn_confirm)).getText().toString().equals("立即安装"));
        assertNotNull(dialog(home));
        assertNotNull(installer());
    }

    @Test
    public void webUrlOpensInTheWebPage() {
        MainActivity home = ServerRule.login("10001", "123456");
        // The page address travels in the redirect_uri query parameter of the app's own scheme.
        MxRouter.openUrl("mxos://web?redirect_uri=" + server.server.url() + "/privacy.html");
        Intent open = nextStarted(WebActivity.class);
        // Robolectric does not launch started activities by itself, so the captured intent is
        // replayed into a fresh WebActivity.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        // The WebView is taken as the first child of the content frame, so this relies on
        // WebActivity using the WebView as its whole content view.
        assertEquals(server.server.url() + "/privacy.html", shadowOf((WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        // Opening the web page must leave the home screen running.
        assertFalse(home.isFinishing());
    }
}
