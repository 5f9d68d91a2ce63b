/*
 * Tests the home report page, the fragment tagged "page:0", and the screens that open from it.
 * These are the WebView help page, the date-range calendar, the product ranking and the per-shop
 * sales list. Helpers look up views among the report list's laid-out rows, and ServerRule.await
 * polls until asynchronous loads show there. Counting request paths recorded by the server shows
 * how often each screen fetched data.
 */
package com.elsazo.mxos.modules.main;

import static com.elsazo.mxos.ServerRule.await;
import static com.elsazo.mxos.ServerRule.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxos.R;
import com.elsazo.mxos.ServerRule;
import com.elsazo.mxos.modules.account.AccountService;
import com.elsazo.mxos.modules.calendar.CalendarActivity;
import com.elsazo.mxos.modules.calendar.CalendarView;
import com.elsazo.mxos.modules.calendar.model.DayOwner;
import com.elsazo.mxos.modules.calendar.DayViewContainer;
import com.elsazo.mxos.modules.shop.ShopSaleSelectActivity;
import com.elsazo.mxos.modules.statistic.SaleProductActivity;
import com.elsazo.mxos.modules.web.WebActivity;
import com.elsazo.service.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The very tall screen lets the RecyclerView lay out every report row at once. That way row and
 * shopCount find views without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h2400dp")
public class ReportJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static RecyclerView report(MainActivity home) {
        // requireView throws if the page fragment has no view yet.
        return home.getSupportFragmentManager().findFragmentByTag("page:0").requireView().findViewById(R.id.recyclerView);
    }

    /**
     * Returns the text of the first laid-out row that has a shop count view, or an empty string
     * while none is bound. This lets await poll on it safely.
     */
    public static String shopCount(MainActivity home) {
        for (int i = 0; i < report(home).getChildCount(); i++) {
            TextView view = report(home).getChildAt(i).findViewById(R.id.shopCountView);
            if (view != null) return view.getText().toString();
        }
        return "";
    }

    /**
     * Returns the first laid-out row's view with that id. It fails the test at once when no row
     * has one.
     */
    public static View row(MainActivity home, int id) {
        for (int i = 0; i < report(home).getChildCount(); i++) {
            View view = report(home).getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        throw new AssertionError("no row with that view");
    }

    @Test
    public void reportShowsTheSelectedShopsStatistics() {
        MainActivity home = ServerRule.login("10001", "123456");
        // The all-shops selection counts 3 shops. After the third shop in the list (index 2) is
        // selected alone, the count becomes 1.
        await(() -> shopCount(home).equals("3"));
        assertFalse(((TextView) row(home, R.id.tv_business_amount)).getText().toString().isEmpty());
        AccountService account = ServiceManager.getService(AccountService.class);
        account.selectShop(account.getShopList().get(2));
        await(() -> shopCount(home).equals("1"));

        row(home, R.id.iv_helper).performClick();
        // The help icon opens the web screen with the workbench address as its "url" extra.
        assertEquals("https://workbench.example/app/workbench", nextStarted(WebActivity.class).getStringExtra("url"));
    }

    private long asked(String path) {
        // Counts every recorded request whose path equals the given one exactly.
        return server.server.requests.stream().filter(path::equals).count();
    }

    @Test
    public void aHomeMadeAnewLoadsOnceAShopChange() {
        ServerRule.login("10001", "123456");
        // A second home is built on top of the one login opened, so two homes are alive.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // the pages of the home before, held on as a late callback would hold them
        List<Fragment> before = again.get().getSupportFragmentManager().getFragments();
        // recreate destroys this home and builds a new one, leaving the fragments captured just
        // before as stale pages.
        again.recreate();
        long settled = System.currentTimeMillis() + 500;
        // Waiting half a second of wall time lets the loads from login and recreation finish, so
        // the counts taken next are a clean baseline.
        await(() -> System.currentTimeMillis() > settled);
        long statistics = asked("/api/report/statistic");
        long counts = asked("/api/purchase/counts");
        AccountService account = ServiceManager.getService(AccountService.class);
        account.selectShop(account.getShopList().get(2));
        long loaded = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > loaded);
        // the login's home and the one made anew: not the pages gone with the home before
        assertEquals(2, before.size());
        // Exactly two fetches of each kind follow the shop change, one per live home. Any more
        // would mean the destroyed home's pages still reacted.
        assertEquals(2, asked("/api/report/statistic") - statistics);
        assertEquals(2, asked("/api/purchase/counts") - counts);
    }

    /** Taps the day cell of the date in the open calendar, scrolled into view. */
    private static void tap(CalendarActivity calendar, LocalDate date) {
        ((CalendarView) calendar.findViewById(R.id.calendarView)).scrollToDate(date, DayOwner.THIS_MONTH);
        // Running 50 ms of the main looper lets the scroll settle and bind the day cells that cell
        // searches.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // cell returns null when no visible cell matches, and the click then throws.
        cell((ViewGroup) calendar.getWindow().getDecorView(), date).performClick();
    }

    /**
     * A depth-first search for a visible view tagged with the day container of that date. Hidden
     * views are passed over even when their tag matches.
     */
    private static View cell(ViewGroup parent, LocalDate date) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getTag() instanceof DayViewContainer && child.getVisibility() == View.VISIBLE
                    && ((DayViewContainer) child.getTag()).day.getDate().equals(date)) return child;
            View found = child instanceof ViewGroup ? cell((ViewGroup) child, date) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void calendarPicksARangeUpToTodayOfAtMostThirtyDays() {
        MainActivity home = ServerRule.login("10001", "123456");
        await(() -> shopCount(home).equals("3"));
        row(home, R.id.tv_result).performClick();
        Intent open = nextStarted(CalendarActivity.class);
        assertNotNull(open);

        // Fixing "today" at day 20 of a month three months back keeps the dates ±40 days from it
        // independent of the real date. The start extra is the day before it.
        LocalDate today = YearMonth.now().minusMonths(3).atDay(20);
        open.putExtra("startDate", today.minusDays(1).toString()).putExtra("todayDate", today.toString());
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        tap(calendar, today.plusDays(1));       // after today: ignored
        tap(calendar, today.minusDays(40));     // before the start: a new start
        tap(calendar, today);                   // 40 days: refused
        assertEquals("最多可选30天", ShadowToast.getTextOfLatestToast());
        tap(calendar, today.minusDays(20));     // the end
        calendar.findViewById(R.id.resetBtn).performClick();   // start = today, no end
        tap(calendar, today.minusDays(3));      // before the start: a new start
        tap(calendar, today.minusDays(1));      // the end
        calendar.findViewById(R.id.confirmBtn).performClick();
        // Running 200 ms of the main looper lets the confirmed range finish the calendar and reach
        // the report row.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertTrue(calendar.isFinishing());
        // The range shows as start, an em dash with spaces, then end. Here that is the dates 3
        // days and 1 day before the fixed today.
        assertEquals(today.minusDays(3) + " \u2014 " + today.minusDays(1), ((TextView) row(home, R.id.tv_result)).getText().toString());
    }

    @Test
    public void rankingPagesUntilAShortPage() {
        MainActivity home = ServerRule.login("10001", "123456");
        await(() -> shopCount(home).equals("3"));
        row(home, R.id.ll_detail_goods).performClick();
        Intent open = nextStarted(SaleProductActivity.class);
        // The ranking starts seven days back.
        open.putExtra("startDate", LocalDate.now().minusDays(7).toString());
        SaleProductActivity ranking = Robolectric.buildActivity(SaleProductActivity.class, open).setup().get();
        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        // 12 products: a full page of 10, then a page of 2 that ends the paging
        await(() -> list.getAdapter().getItemCount() == 12);
        // Scrolling far past the end asks for more. Because the second page held only two
        // products, no third request should follow.
        list.scrollBy(0, 10000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(12, list.getAdapter().getItemCount());
        // Only two ranking requests are made, one per page.
        assertEquals(2, server.server.requests.stream().filter("/api/statistic/rank"::equals).count());
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.pieChart).getVisibility());
        // Once loading ends, the pie chart shows and the loading view is gone.
        assertEquals(View.GONE, ranking.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void shopSalesListEachShop() {
        MainActivity home = ServerRule.login("10001", "123456");
        await(() -> shopCount(home).equals("3"));
        row(home, R.id.ll_detail_store).performClick();
        ShopSaleSelectActivity sales = Robolectric.buildActivity(ShopSaleSelectActivity.class, nextStarted(ShopSaleSelectActivity.class)).setup().get();
        RecyclerView list = sales.findViewById(R.id.recyclerView);
        // Each of the three shops gets a row with a non-empty sales text.
        await(() -> cells(list, R.id.shopSaleView) == 3);
    }

    private static int cells(RecyclerView list, int id) {
        // Counts laid-out rows whose view with the id has non-empty text. Rows without that view,
        // or still blank, are not counted.
        int found = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && !view.getText().toString().isEmpty()) found++;
        }
        return found;
    }
}
