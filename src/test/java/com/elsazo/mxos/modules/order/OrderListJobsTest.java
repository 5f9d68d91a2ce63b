/*
 * Robolectric tests that drive the order list, date filter and order search screens against the
 * test server kept by the ServerRule field. Each test logs in, then either clicks through to a
 * screen or builds the activity from the intent that the previous screen started. Because data
 * arrives asynchronously, every check on loaded content first waits with await. The static helpers
 * read views for the tests: text reads a label, page finds a tab's recycler, and pick drives a
 * date dialog. The find and buttons helpers walk a view tree depth first.
 */
package com.elsazo.mxos.modules.order;

import static com.elsazo.mxos.ServerRule.await;
import static com.elsazo.mxos.ServerRule.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxos.R;
import com.elsazo.mxos.ServerRule;
import com.elsazo.mxos.modules.main.MainActivity;
import com.elsazo.mxos.modules.order.list.OrderListActivity;
import com.elsazo.mxos.modules.order.search.OrderSearchActivity;
import com.elsazo.mxos.modules.order.select.OrderDateSelectActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The 4000dp-tall screen lets each RecyclerView lay out many rows at once, so getChildCount and
 * getChildAt see loaded rows rather than only those that fit a phone screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h4000dp")
public class OrderListJobsTest {
    /**
     * JUnit needs this rule field to be public. Tests reach the test server through server.server,
     * to read its order codes and to stop it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The view must exist and be a TextView. A missing id gives a NullPointerException and another
     * view type gives a ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Tab fragments are tagged "Order:" plus their index, so index 0 is the first tab. requireView
     * throws if the fragment's view is not created yet, so the list activity must already be set
     * up.
     */
    private static RecyclerView page(OrderListActivity list, int index) {
        Fragment page = list.getSupportFragmentManager().findFragmentByTag("Order:" + index);
        return page.requireView().findViewById(R.id.recyclerView);
    }

    /**
     * Opens the purchase tab of the home screen and clicks one count tile in its first row. It
     * then builds the order list from the intent that the click started, so the tile chosen
     * decides which tab and from_type the list opens with.
     */
    private static OrderListActivity openList(MainActivity home, int tile) {
        ((android.view.ViewGroup) home.findViewById(R.id.activity_main_tabbar)).getChildAt(1).performClick();
        RecyclerView purchase = home.getSupportFragmentManager().findFragmentByTag("page:1").requireView().findViewById(R.id.recyclerView);
        // Waiting for the count to read "3" makes sure the row is bound to server data before the
        // tile inside it is clicked.
        await(() -> purchase.getChildCount() > 0
                && ((TextView) purchase.getChildAt(0).findViewById(R.id.startContent)).getText().toString().equals("3"));
        purchase.getChildAt(0).findViewById(tile).performClick();
        return Robolectric.buildActivity(OrderListActivity.class, nextStarted(OrderListActivity.class)).setup().get();
    }

    /**
     * The middle tile opens the list with from_type "B", and the tab titles carry their counts in
     * brackets.
     */
    @Test
    public void purchaseTabCountsOpenTheirList() {
        MainActivity home = ServerRule.login("10001", "123456");
        OrderListActivity list = openList(home, R.id.middleLayout);
        assertEquals("B", list.getIntent().getStringExtra("from_type"));
        // Titles are filled once the counts request answers, so the middle title is awaited before
        // both are checked.
        await(() -> text(list, R.id.middleTitleView).equals("待收货(3)"));
        assertEquals("全部(9)", text(list, R.id.startTitleView));
    }

    /**
     * Pages come in tens: 21 orders load as 10, then 20, then 21 plus a footer row, for 22 adapter
     * items. A pull-down then reloads the first page alone.
     */
    @Test
    public void listPagesByTenUntilAllAreLoaded() {
        MainActivity home = ServerRule.login("10001", "123456");
        OrderListActivity list = openList(home, R.id.startLayout);
        await(() -> text(list, R.id.startTitleView).equals("全部(21)"));
        RecyclerView rows = page(list, 0);
        await(() -> rows.getAdapter().getItemCount() == 10);
        // This is the refresh layout inside the same "Order:0" tab fragment that holds the rows.
        SmartRefreshLayout refresh = list.getSupportFragmentManager().findFragmentByTag("Order:0").requireView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // The next autoLoadMore is issued only after the layout is back to RefreshState.None, so
        // that it starts a new load instead of meeting one still running.
        await(() -> rows.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // 21 orders: a last page of one, then the footer
        await(() -> rows.getAdapter().getItemCount() == 22);
        // With every order loaded, a further load-more is refused and returns false.
        assertFalse(refresh.autoLoadMore());
        // pulled down after the end: the first page alone again
        await(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoRefresh());
        await(() -> rows.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        // The reload may be counted in the adapter before the rows are laid out, so child 0 is
        // awaited before it is pressed.
        await(() -> rows.getChildCount() > 0);
        ((TextView) rows.getChildAt(0).findViewById(R.id.numberView)).performLongClick();
        assertEquals("copy", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The confirm button stays disabled until both dates are set, and an end date before the start
     * date gives a toast. DatePicker months count from zero, so pick(…, 2024, 5, 10) yields
     * "2024-06-10". The valid range is then handed back to the list, which marks its filter and
     * shows no orders.
     */
    @Test
    public void dateFilterTakesBothDatesOrNone() {
        MainActivity home = ServerRule.login("10001", "123456");
        OrderListActivity list = openList(home, R.id.startLayout);
        list.findViewById(R.id.filterView).performClick();
        OrderDateSelectActivity select = Robolectric.buildActivity(OrderDateSelectActivity.class, nextStarted(OrderDateSelectActivity.class)).setup().get();
        assertEquals("采购日期", text(select, R.id.dateLabelView));

        pick(select, R.id.startDateLayout, 2024, 5, 10);
        assertFalse(select.findViewById(R.id.confirmView).isEnabled());
        pick(select, R.id.endDateLayout, 2024, 5, 1);
        select.findViewById(R.id.confirmView).performClick();
        assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());
        pick(select, R.id.endDateLayout, 2024, 5, 20);
        select.findViewById(R.id.confirmView).performClick();
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("2024-06-10", result.getStringExtra("start_date"));

        // This hands the date screen's result to the list as the answer to the request its filter
        // click made.
        shadowOf(list).receiveResult(nextStartedFor(list), Activity.RESULT_OK, result);
        assertTrue(list.findViewById(R.id.filterView).isSelected());
        await(() -> text(list, R.id.startTitleView).equals("全部(0)"));

        // a link's start date that is no date is refused, not taken as a time
        OrderDateSelectActivity linked = Robolectric.buildActivity(OrderDateSelectActivity.class,
                nextStartedFor(list).putExtra("start_date", "June").putExtra("end_date", "2024-06-20")).setup().get();
        // The date screen opened with a start_date extra of "June" and a valid end date must stay
        // open when confirmed.
        linked.findViewById(R.id.confirmView).performClick();
        assertFalse(linked.isFinishing());
    }

    /**
     * Builds a new explicit intent to the date screen. It serves as the request to answer in
     * receiveResult, and as the base of a screen opened with link extras.
     */
    private static Intent nextStartedFor(Activity activity) {
        return new Intent(activity, OrderDateSelectActivity.class);
    }

    /**
     * Clicks a date row to open its dialog, then sets the DatePicker with a zero-based month. Of
     * all the dialog's buttons, the last one labelled "确定" is clicked; with none, confirm stays
     * null and the click throws.
     */
    private static void pick(OrderDateSelectActivity select, int row, int year, int month, int day) {
        select.findViewById(row).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(year, month, day);
        android.widget.Button confirm = null;
        for (View button : buttons(dialog.getWindow().getDecorView())) {
            if (((TextView) button).getText().toString().equals("确定")) confirm = (android.widget.Button) button;
        }
        confirm.performClick();
    }

    /**
     * Depth-first, pre-order search that checks the root before its children. It returns the first
     * view of the type, or null if the tree has none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects every Button in the tree in pre-order, including the root itself when it is one.
     */
    private static java.util.List<View> buttons(View root) {
        java.util.List<View> found = new java.util.ArrayList<>();
        if (root instanceof android.widget.Button) found.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) found.addAll(buttons(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /**
     * An empty query gives a toast. An unknown code shows the empty view, and a real code from the
     * server gives exactly one row with that number. After the server is stopped, a search must
     * not leave the loading view showing.
     */
    @Test
    public void searchFindsAnOrderByItsCode() {
        ServerRule.login("10001", "123456");
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        search.findViewById(R.id.searchView).performClick();
        assertEquals("请至少输入一个字符", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.inputView)).setText("NOSUCHCODE");
        search.findViewById(R.id.searchView).performClick();
        await(() -> search.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);

        // The first order code the test server holds, so the search has a known match.
        String code = server.server.orderCodes().get(0);
        ((EditText) search.findViewById(R.id.inputView)).setText(code);
        search.findViewById(R.id.searchView).performClick();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 1);
        assertEquals(code, ((TextView) rows.getChildAt(0).findViewById(R.id.numberView)).getText().toString());

        // no answer: the screen stays usable
        server.server.stop();
        search.findViewById(R.id.searchView).performClick();
        // Advances the main looper by four seconds of simulated time, so the failed request has
        // been handled before the loading view is checked.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, search.findViewById(R.id.loading).getVisibility());
    }
}
