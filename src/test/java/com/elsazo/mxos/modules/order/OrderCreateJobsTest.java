/*
 * Creates purchase and return orders the way a user does. The flow goes from the purchase tab of
 * home, through the order list, to a new order screen, and then through pickers whose results are
 * fed back with answer. Robolectric builds each screen separately, so every helper builds the next
 * screen from the intent the last one launched and hands results back by hand. The helpers are
 * static and package-visible so the order detail tests can reuse withText and confirm.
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxos.R;
import com.elsazo.mxos.ServerRule;
import com.elsazo.mxos.modules.main.MainActivity;
import com.elsazo.mxos.modules.order.info.OrderInfoActivity;
import com.elsazo.mxos.modules.order.list.OrderListActivity;
import com.elsazo.mxos.modules.order.material.MaterialBuyActivity;
import com.elsazo.mxos.modules.order.material.MaterialReturnActivity;
import com.elsazo.mxos.modules.order.receive.OrderReceivedListActivity;
import com.elsazo.mxos.modules.order.reason.SingleSelectActivity;
import com.elsazo.mxos.modules.shop.ShopSelectActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The very tall screen lets every list row be laid out, so the searches below find rows without
 * scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h4000dp")
public class OrderCreateJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A depth-first search for the first TextView whose text equals the string exactly. It returns
     * null when none matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the header row with the label and returns the screen it opened. */
    static <T extends Activity> T tapRow(OrderInfoActivity info, String label, Class<T> screen) {
        ((View) withText(info.findViewById(R.id.recyclerView), label).getParent()).performClick();
        // The screen the tap launched is built from its own intent, so it receives that intent's
        // extras.
        return Robolectric.buildActivity(screen, nextStarted(screen)).setup().get();
    }

    static void answer(OrderInfoActivity info, Activity picker) {
        // A picker has to finish itself before its result means anything.
        assertTrue(picker.isFinishing());
        // Screens built separately are not linked, so the picker's result code and intent are
        // delivered to the order screen here. receiveResult finds the request through the intent
        // naming the picker's class.
        shadowOf(info).receiveResult(new Intent(info, picker.getClass()), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void pickFirst(SingleSelectActivity select) {
        RecyclerView rows = select.findViewById(R.id.recyclerView);
        // Submit stays disabled until a row is chosen.
        assertFalse(select.findViewById(R.id.submitText).isEnabled());
        await(() -> rows.getChildCount() > 0);
        // Clicks the first row's inner layout, which takes the tap, rather than the row itself.
        rows.getChildAt(0).findViewById(R.id.layout).performClick();
        select.findViewById(R.id.submitText).performClick();
    }

    static void pickShop(OrderInfoActivity info) {
        ShopSelectActivity shops = tapRow(info, "门店", ShopSelectActivity.class);
        RecyclerView shopRows = shops.findViewById(R.id.recyclerView);
        await(() -> shopRows.getChildCount() > 3);
        // Picks the second-to-last shop row once more than three rows have loaded.
        shopRows.getChildAt(shopRows.getChildCount() - 2).performClick();
        // Idling the main looper lets the click finish the shop screen before answer asserts that
        // it finished.
        shadowOf(Looper.getMainLooper()).idle();
        answer(info, shops);
    }

    /**
     * Opens the second tab's purchase page, the fragment tagged "page:1", and taps a tile on its
     * first row to open the order list. Its click layout then opens a new order screen. The tests
     * pass startLayout for a purchase order and endLayout for a return.
     */
    static OrderInfoActivity create(MainActivity home, int tile) {
        ((ViewGroup) home.findViewById(R.id.activity_main_tabbar)).getChildAt(1).performClick();
        RecyclerView purchase = home.getSupportFragmentManager().findFragmentByTag("page:1").requireView().findViewById(R.id.recyclerView);
        await(() -> purchase.getChildCount() > 0);
        purchase.getChildAt(0).findViewById(tile).performClick();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, nextStarted(OrderListActivity.class)).setup().get();
        list.findViewById(R.id.clickLayout).performClick();
        return Robolectric.buildActivity(OrderInfoActivity.class, nextStarted(OrderInfoActivity.class)).setup().get();
    }

    static void confirm(OrderInfoActivity info, String tag) {
        // The dialog fragment is only added after the looper runs, so it is idled before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag(tag)).requireView().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void createPurchaseOrder() {
        MainActivity home = ServerRule.login("10001", "123456");
        // The order count taken first lets the test spot the one order that creation adds.
        int before = server.server.orderCodes().size();
        OrderInfoActivity info = create(home, R.id.startLayout);
        // the template needs a shop first
        ((View) withText(info.findViewById(R.id.recyclerView), "订货模板").getParent()).performClick();
        // Choosing a template before a shop only shows a toast.
        assertEquals("请先选择门店", ShadowToast.getTextOfLatestToast());

        pickShop(info);

        SingleSelectActivity templates = tapRow(info, "订货模板", SingleSelectActivity.class);
        pickFirst(templates);
        answer(info, templates);
        await(() -> withText(info.findViewById(R.id.recyclerView), "日常补货") != null);

        EditText remark = info.findViewById(R.id.remarkInput);
        remark.setText("周末加单");
        // The counter shows 4 after the four-character remark.
        assertEquals("4", ((TextView) info.findViewById(R.id.countView)).getText().toString());

        // no materials yet: the button opens the cart
        info.findViewById(R.id.clickLayout).performClick();
        MaterialBuyActivity buy = Robolectric.buildActivity(MaterialBuyActivity.class, nextStarted(MaterialBuyActivity.class)).setup().get();
        RecyclerView goods = buy.findViewById(R.id.rightRecyclerView);
        await(() -> goods.getChildCount() > 1);
        // With nothing chosen, the next button is disabled.
        assertFalse(buy.findViewById(R.id.nextView).isEnabled());
        View first = null;
        // Skips rows that have no stepper, such as headers, to find the first product row.
        for (int i = 0; i < goods.getChildCount() && first == null; i++) {
            if (goods.getChildAt(i).findViewById(R.id.numberView) != null) first = goods.getChildAt(i);
        }
        ViewGroup stepper = first.findViewById(R.id.numberView);
        // The stepper's third child adds one, so two clicks bring its middle count to "2".
        stepper.getChildAt(2).performClick();
        stepper.getChildAt(2).performClick();
        assertEquals("2", ((TextView) stepper.getChildAt(1)).getText().toString());
        // Once the count is above zero, the first child shows the reduce icon.
        assertEquals(buy.getDrawable(R.drawable.ic_svg_reduce).getConstantState(), ((ImageView) stepper.getChildAt(0)).getDrawable().getConstantState());
        assertTrue(buy.findViewById(R.id.nextView).isEnabled());
        await(() -> "已选 2".equals(((TextView) buy.findViewById(R.id.countView)).getText().toString()));
        // no milk in stock: the stepper stops with a toast
        View milk = (View) withText(goods, "牛奶，箱").getParent();
        ((ViewGroup) milk.findViewById(R.id.numberView)).getChildAt(2).performClick();
        // A product with no stock refuses to increase and shows a toast.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.nextView).performClick();
        answer(info, buy);

        // With materials now chosen, the same button submits, after the tip dialog is confirmed.
        info.findViewById(R.id.clickLayout).performClick();
        confirm(info, "orderTipDialog");
        await(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals(before + 1, server.server.orderCodes().size());
        // The new order is the first code past the old count, and its state is "1".
        assertEquals("1", server.server.orderState(server.server.orderCodes().get(before)));
    }

    @Test
    public void createReturnOrderFromAReceivedOrder() {
        MainActivity home = ServerRule.login("10001", "123456");
        int before = server.server.orderCodes().size();
        OrderInfoActivity info = create(home, R.id.endLayout);
        // The submit button stays disabled until the shop, source order and reason are all set.
        assertFalse(info.findViewById(R.id.clickLayout).isEnabled());

        pickShop(info);

        OrderReceivedListActivity received = tapRow(info, "退货单号", OrderReceivedListActivity.class);
        RecyclerView orders = received.findViewById(R.id.recyclerView);
        await(() -> orders.getChildCount() > 1);
        View row = null;
        // Takes the first row that has an inner layout, skipping any row without one.
        for (int i = 0; i < orders.getChildCount() && row == null; i++) row = orders.getChildAt(i).findViewById(R.id.layout);
        // The order number is read from the row's parent before the tap, to be matched on the
        // order screen later.
        String code = ((TextView) ((View) row.getParent()).findViewById(R.id.numberView)).getText().toString();
        row.performClick();

        MaterialReturnActivity pick = Robolectric.buildActivity(MaterialReturnActivity.class, nextStarted(MaterialReturnActivity.class)).setup().get();
        RecyclerView lines = pick.findViewById(R.id.rightRecyclerView);
        await(() -> lines.getChildCount() > 1);
        EditText count = null;
        for (int i = 0; i < lines.getChildCount() && count == null; i++) count = lines.getChildAt(i).findViewById(R.id.inputView);
        count.setText("99");
        // Asking to return more than was received shows a toast, and the field does not keep the
        // 99.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("退货数量不能超过"));
        assertFalse(count.getText().toString().equals("99"));
        pick.findViewById(R.id.nextView).performClick();
        assertTrue(pick.isFinishing());
        // The material screen answers the received-order list first, and that list then answers
        // the order screen.
        shadowOf(received).receiveResult(new Intent(received, MaterialReturnActivity.class), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        answer(info, received);
        await(() -> withText(info.findViewById(R.id.recyclerView), code) != null);
        // The button stays disabled, because a reason has not been picked yet.
        assertFalse(info.findViewById(R.id.clickLayout).isEnabled());

        SingleSelectActivity reasons = tapRow(info, "退货原因", SingleSelectActivity.class);
        pickFirst(reasons);
        answer(info, reasons);
        assertTrue(info.findViewById(R.id.clickLayout).isEnabled());

        info.findViewById(R.id.clickLayout).performClick();
        confirm(info, "CREATE_RETURN_ORDER");
        await(info::isFinishing);
        assertEquals(before + 1, server.server.orderCodes().size());
        // The created return order's state is "9".
        assertEquals("9", server.server.orderState(server.server.orderCodes().get(before)));
    }

    @Test
    public void receivedListRefreshesOnceAndAddsTheNextPage() {
        // Adds ten received orders for shop "103", on top of those the server already has.
        server.server.addReceivedOrders("103", 10);
        OrderInfoActivity info = create(ServerRule.login("10001", "123456"), R.id.endLayout);
        pickShop(info);
        OrderReceivedListActivity received = tapRow(info, "退货单号", OrderReceivedListActivity.class);
        RecyclerView orders = received.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = received.findViewById(R.id.refreshLayout);
        // the tip, then a full page of the shop's 12 received orders
        await(() -> orders.getAdapter().getItemCount() == 11);
        // The request count is noted so the refresh can be shown to have reached the server.
        int asked = server.server.requests.size();
        refresh.autoRefresh();
        await(() -> server.server.requests.size() > asked && refresh.getState() == RefreshState.None);
        // The refresh replaces the list without duplicating it: still the tip plus ten orders.
        assertEquals(11, orders.getAdapter().getItemCount());
        refresh.autoLoadMore();
        // the last two orders and the footer after the rows shown
        await(() -> orders.getAdapter().getItemCount() == 14 && refresh.getState() == RefreshState.None);
        // autoLoadMore returns false, so no further load starts after the last page.
        assertFalse(refresh.autoLoadMore());
    }
}
