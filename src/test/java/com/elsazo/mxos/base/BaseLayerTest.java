/*
 * Tests shared list and widget pieces using the test panel's types. It covers a multi-type adapter
 * with three delegates, the formatting in FinanceTextView, and the order of the panel activity's
 * setup hooks. The adapter test measures and lays out a RecyclerView directly, with no window, so
 * that the rows exist. It then checks what each delegate bound and that a click reaches the event
 * listener with its action and position.
 */
package com.elsazo.mxos.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxos.R;
import com.elsazo.mxos.base.widget.FinanceTextView;
import com.elsazo.mxos.modules.test.panel.TestPanelActivity;
import com.elsazo.mxos.modules.test.panel.item.ActionItem;
import com.elsazo.mxos.modules.test.panel.item.SpacerItem;
import com.elsazo.mxos.modules.test.panel.item.SwitchItem;
import com.elsazo.mxos.modules.test.panel.provider.ActionItemProvider;
import com.elsazo.mxos.modules.test.panel.provider.SpacerItemProvider;
import com.elsazo.mxos.modules.test.panel.provider.SwitchItemProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import common.base.adapter.ItemCountAdapter;
import common.base.adapter.ItemEventListener;
import common.base.adapter.ListItem;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void adapterShowsEachRowThroughItsDelegateAndPassesItsEvent() {
        // The activity serves as the context for the adapter and the list.
        TestPanelActivity activity = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
        // List order sets the positions: the spacer is 0, the switch 1 and the action 2.
        List<ListItem> rows = new ArrayList<>(Arrays.asList(new SpacerItem(5), new SwitchItem("log", "k", true), new ActionItem("open", 7)));
        List<String> events = new ArrayList<>();
        ItemCountAdapter<ListItem> adapter = new ItemCountAdapter<>(activity, rows);
        // One delegate for each row type in the list; the adapter chooses one per row.
        adapter.addDelegate(new SpacerItemProvider());
        adapter.addDelegate(new SwitchItemProvider());
        adapter.addDelegate(new ActionItemProvider());
        adapter.setItemEventListener(new ItemEventListener() {
            @Override
            public void onItemEvent(int action, ListItem item, int position, Map<String, Object> extras) {
                events.add(action + "@" + position);
            }
        });
        // Measured and laid out directly, without attaching to a window, so the layout manager
        // creates and binds child views during layout.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // measure takes raw MeasureSpecs. Plain 1000 and 2000 have zero mode bits, which means
        // UNSPECIFIED with those sizes.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);

        // SpacerItem(5) must become a row exactly 5 pixels high.
        assertEquals(5, list.getChildAt(0).getLayoutParams().height);
        assertTrue(((Switch) list.getChildAt(1).findViewById(R.id.item_switch)).isChecked());
        TextView title = list.getChildAt(2).findViewById(R.id.title_text_view);
        assertEquals("open", title.getText().toString());
        list.getChildAt(2).performClick();
        // Exactly one event, action 2 at position 2, so the click passed through the adapter to
        // the listener once.
        assertEquals(Arrays.asList("2@2"), events);
    }

    @Test
    public void financeTextShowsAnAmountWithTwoDecimals() {
        FinanceTextView amount = new FinanceTextView(RuntimeEnvironment.getApplication());
        amount.setText(" 1234.5 ");
        // Surrounding spaces are dropped, a thousands separator is added, and the amount is padded
        // to two decimals: " 1234.5 " becomes 1,234.50.
        assertEquals("1,234.50", amount.getText().toString());
    }

    @Test
    public void hooksRunInOrderSoTheTestPanelShowsItsRows() {
        // TestPanelActivity builds its adapter in initActivityData and loads rows in initExtras
        TestPanelActivity activity = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        // A positive count means that loading found an adapter already set on the list.
        assertTrue(list.getAdapter().getItemCount() > 0);
        // The page title must come from the activity's own setup.
        assertEquals("调试面板", ((TextView) activity.findViewById(R.id.page_title)).getText().toString());
    }
}
