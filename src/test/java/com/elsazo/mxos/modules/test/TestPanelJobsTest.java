/*
 * Robolectric tests of the debug panel and its tools: environment and network-log switches, the
 * unlock dialog on the login screen, the language picker, the network record list and grouping,
 * and the stored channel. Panel rows are found by their visible text through row, and switches are
 * flipped through tap. Several tests share state through SpUtils preferences and the net_record
 * directory. The network-log tests first mark external storage as mounted, so records can be
 * written and read there. Screens opened by a click are checked through the intent the click
 * started.
 */
package com.elsazo.mxos.modules.test;

import static com.elsazo.mxos.ServerRule.await;
import static com.elsazo.mxos.ServerRule.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxbase.utils.FileUtils;
import com.elsazo.mxbase.utils.SpUtils;
import com.elsazo.mxos.R;
import com.elsazo.mxos.ServerRule;
import com.elsazo.mxos.base.util.ChannelUtils;
import com.elsazo.mxos.modules.account.login.LoginActivity;
import com.elsazo.mxos.modules.account.login.LoginDialog;
import com.elsazo.mxos.modules.calendar.CalendarActivity;
import com.elsazo.mxos.modules.main.MainActivity;
import com.elsazo.mxos.modules.main.ReportJobsTest;
import com.elsazo.mxos.modules.test.net.NetRecordGroup;
import com.elsazo.mxos.modules.test.net.TestNetRecordActivity;
import com.elsazo.mxos.modules.test.panel.TestPanelActivity;
import com.elsazo.mxos.modules.web.WebActivity;
import com.elsazo.mxos.network.EnvSwitch;
import com.elsazo.mxos.network.log.NetRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

/**
 * The tall screen lets the panel's RecyclerView lay out all its rows, so row can find any of them
 * among the laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h2400dp")
public class TestPanelJobsTest {
    /**
     * Tests that log in use the test server this rule keeps for each test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** The panel row whose title or switch reads the text. */
    private static View row(TestPanelActivity panel, String text) {
        // Only laid-out children are searched, so a row must be on screen and bound for the lookup
        // to find it. A title match returns the whole row, while a switch match returns the Switch
        // itself, so callers can cast it.
        RecyclerView rows = panel.findViewById(R.id.list_recycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(R.id.title_text_view);
            Switch toggle = row.findViewById(R.id.item_switch);
            if (title != null && title.getText().toString().equals(text)) return row;
            if (toggle != null && toggle.getText().toString().equals(text)) return toggle;
        }
        return null;
    }

    private static void tap(View toggle) {
        // The switch is marked pressed before the click, as a finger touch would leave it.
        toggle.setPressed(true);
        toggle.performClick();
    }

    /**
     * The environment starts as dev. Switching to QA unchecks dev, and turning on the network log
     * stores the preference and adds a row for viewing the log. The log row opens the network
     * record screen, and the web row opens a WebActivity with a non-empty url.
     */
    @Test
    public void panelSwitchesEnvironmentAndNetworkLog() {
        TestPanelActivity panel = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
        assertTrue(EnvSwitch.isDevEnv());
        tap(row(panel, "测试环境"));
        // The row is looked up again on each poll because the list rebinds after a switch changes.
        await(() -> ((Switch) row(panel, "测试环境")).isChecked());
        assertTrue(EnvSwitch.isQaEnv());
        assertFalse(((Switch) row(panel, "开发环境")).isChecked());

        // The view-log row is absent until the network log is turned on.
        assertEquals(null, row(panel, "查看网络日志"));
        tap(row(panel, "网络日志"));
        await(() -> row(panel, "查看网络日志") != null);
        assertTrue(SpUtils.getInstance().getBoolean("switch_network_log", false));

        row(panel, "查看网络日志").performClick();
        assertNotNull(nextStarted(TestNetRecordActivity.class));
        row(panel, "蜜管家").performClick();
        assertFalse(nextStarted(WebActivity.class).getStringExtra("url").isEmpty());
    }

    /**
     * Ten taps on the version label open the dialog tagged "debug_dialog". Typing "2718" opens the
     * panel only while the system property mxos.test.unlock holds that same code.
     */
    @Test
    public void loginDialogOpensThePanelOnlyWithTheSetCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 10; i++) login.findViewById(R.id.login_version).performClick();
        // Runs the posted work so the dialog fragment is added before it is looked up.
        ShadowLooper.idleMainLooper();
        LoginDialog dialog = (LoginDialog) login.getSupportFragmentManager().findFragmentByTag("debug_dialog");
        EditText code = dialog.requireView().findViewById(R.id.et_password);
        code.setText("2718");
        // The code is typed with no unlock property set, so no panel is started.
        assertNull(nextStarted(TestPanelActivity.class));
        System.setProperty("mxos.test.unlock", "2718");
        try {
            // The field is cleared and retyped so the code is entered again while the property is
            // set. The finally block clears the property so no other test sees it.
            code.setText("");
            code.setText("2718");
        } finally {
            System.clearProperty("mxos.test.unlock");
        }
        assertNotNull(nextStarted(TestPanelActivity.class));
    }

    @Test
    public void languagePickedIsStoredAndShown() {
        // The language action is fired straight through onItemEvent, which opens a dialog holding
        // a NumberPicker.
        TestPanelActivity panel = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
        panel.onItemEvent(2, new com.elsazo.mxos.modules.test.panel.item.ActionItem("语言切换", 2), 0, null);
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.NumberPicker options = findPicker(picker.getWindow().getDecorView());
        // Value 2 of the picker is stored as "en" and shown with the subtitle "United States -
        // English".
        options.setValue(2);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("en", SpUtils.getInstance().getString("language", ""));
        await(() -> row(panel, "语言切换") != null);
        assertEquals("United States - English", ((TextView) row(panel, "语言切换").findViewById(R.id.subtitle_text_view)).getText().toString());

        // the calendar opened from the report tab reads English
        MainActivity home = ServerRule.login("10001", "123456");
        // Waits for the report tab's shop count of 3, so the result row is bound before it is
        // tapped. The calendar opened from it must show English button labels.
        await(() -> ReportJobsTest.shopCount(home).equals("3"));
        ReportJobsTest.row(home, R.id.tv_result).performClick();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, nextStarted(CalendarActivity.class)).setup().get();
        assertEquals("Reset", ((TextView) calendar.findViewById(R.id.resetBtn)).getText().toString());
        assertEquals("OK", ((TextView) calendar.findViewById(R.id.confirmBtn)).getText().toString());
    }

    /**
     * Depth-first search for the first NumberPicker, with the root checked first. It returns null
     * if the tree has none.
     */
    private static android.widget.NumberPicker findPicker(View root) {
        if (root instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.NumberPicker found = findPicker(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void networkLogListsEachCallAndClears() {
        // a device whose storage is there
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The log preference is set before login, so the login requests are recorded as files in
        // net_record. At least two files are awaited.
        SpUtils.getInstance().putBoolean("switch_network_log", true);
        ServerRule.login("10001", "123456");
        File dir = new File(FileUtils.getDirPath("net_record"));
        await(() -> dir.list() != null && dir.list().length >= 2);

        TestNetRecordActivity log = Robolectric.buildActivity(TestNetRecordActivity.class).setup().get();
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() >= 2);
        // Row 0 shows a request URL containing "/api/", and a long press on it copies text that
        // includes the method "POST".
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.url)).getText().toString().contains("/api/"));

        rows.getChildAt(0).performLongClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) log.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("POST"));

        // The page action clears the records, leaving the adapter empty.
        log.findViewById(R.id.page_action).performClick();
        await(() -> rows.getAdapter().getItemCount() == 0);
    }

    /**
     * Every record made here has the same method and URL, so records differ only by status code,
     * 401 flag and time.
     */
    private static NetRecord record(int code, boolean unauthorized, String time) {
        NetRecord record = new NetRecord();
        record.setMethod("POST");
        record.setUrl("http://127.0.0.1/api/user/info");
        record.setCode(code);
        record.setError401(unauthorized);
        record.setTime(time);
        return record;
    }

    @Test
    public void groupShowsFailuresFirstThenNewest() {
        // A record with the 401 flag or a code other than 200 sorts ahead of plain successes, and
        // each group runs newest first. Here that gives 09:00 (401) and 08:00 (500), then 12:00
        // and 10:00.
        NetRecordGroup group = new NetRecordGroup();
        group.addNetRecord(record(200, false, "2024-01-01 10:00:00"));
        group.addNetRecord(record(200, false, "2024-01-01 12:00:00"));
        group.addNetRecord(record(200, true, "2024-01-01 09:00:00"));
        group.addNetRecord(record(500, false, "2024-01-01 08:00:00"));
        // the failures too newest first
        assertEquals("2024-01-01 09:00:00", group.next().getTime());
        assertEquals("2024-01-01 08:00:00", group.next().getTime());
        assertEquals("2024-01-01 12:00:00", group.next().getTime());
        assertEquals("2024-01-01 10:00:00", group.next().getTime());
        // Two records with the same method and URL hash the same, even though their code, flag and
        // time differ.
        assertEquals(record(200, false, "x").hashCode(), record(500, true, "y").hashCode());
    }

    @Test
    public void recordOlderThanAnHourIsDropped() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File dir = new File(FileUtils.getDirPath("net_record"));
        // The record dated 2000 is more than an hour old, so opening the log screen deletes its
        // file.
        try (FileWriter old = new FileWriter(new File(dir, "network-1.txt"))) {
            old.write(com.alibaba.fastjson.JSON.toJSONString(record(200, false, "2000-01-01 00:00:00")));
        }
        // a record of now without detail: shown, and a long press copies it all the same
        try (FileWriter now = new FileWriter(new File(dir, "network-2.txt"))) {
            // The current time is formatted with the same "yyyy-MM-dd HH:mm:ss" pattern and the US
            // locale that the record times use.
            now.write(com.alibaba.fastjson.JSON.toJSONString(record(200, false,
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()))));
        }
        TestNetRecordActivity log = Robolectric.buildActivity(TestNetRecordActivity.class).setup().get();
        await(() -> !new File(dir, "network-1.txt").exists());
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        // Only the current record is left to show as a row. A long press on it shows the "已复制"
        // toast.
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performLongClick();
        assertEquals("已复制", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelIsReadOnceAndKept() {
        assertEquals("google", ChannelUtils.getChannel());
        assertEquals("google", SpUtils.getInstance().getString("channel", ""));
        SpUtils.getInstance().putString("channel", "store");
        assertEquals("store", ChannelUtils.getChannel());
    }
}
