/*
 * Checks two base-layer pieces under Robolectric. With the network-log switch stored as true in
 * SpUtils, the test panel's presenter must emit an action row of type 1. DateHelper must format a
 * timestamp as a date only and parse a full date-time string.
 */
package com.elsazo.mxbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsazo.mxbase.util.DateHelper;
import com.elsazo.mxbase.utils.SpUtils;
import com.elsazo.mxos.modules.test.panel.item.ActionItem;
import com.elsazo.mxos.modules.test.panel.presenter.TestPanelPresenter;
import com.elsazo.mxos.modules.test.panel.presenter.TestPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import common.base.adapter.ListItem;

@RunWith(RobolectricTestRunner.class)
public class KeyValueAndDateTest {

    @Test
    public void networkLogSwitchAddsTheLogRowToThePanel() {
        // the panel's switch is stored in SpUtils, where its presenter reads it
        SpUtils.getInstance().putBoolean("switch_network_log", true);
        List<ListItem> rows = new ArrayList<>();
        TestPanelPresenter presenter = new TestPanelPresenter();
        // The view is a lambda that appends every batch of rows the presenter delivers, so after
        // loadData rows holds everything shown.
        presenter.attachView((TestPanelView) rows::addAll);
        presenter.loadData();
        boolean logRow = false;
        for (ListItem row : rows) {
            // The OR keeps the flag true once any row has matched.
            logRow |= row instanceof ActionItem && ((ActionItem) row).getType() == 1;
        }
        assertTrue(logRow);
    }

    @Test
    public void dayIsDateOnlyAndTimeParses() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, 23, 59, 30);
        assertEquals("2024-03-05", DateHelper.formatTimestamp(calendar.getTimeInMillis()));
        // Compared in whole seconds because the Calendar keeps its current milliseconds, which the
        // parsed string lacks. For example, 23:59:30.417 and 23:59:30.000 both divide down to the
        // same second.
        assertEquals(calendar.getTimeInMillis() / 1000, DateHelper.parseTime("2024-03-05 23:59:30") / 1000);
        // An unparseable string yields 0 rather than an exception.
        assertEquals(0, DateHelper.parseTime("not a time"));
    }
}
