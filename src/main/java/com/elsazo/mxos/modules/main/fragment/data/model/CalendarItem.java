/*
 * Serializable list row carrying start and end dates as strings, tagged for adapters with data
 * group 2 and item type 1.
 */
package com.elsazo.mxos.modules.main.fragment.data.model;

import common.base.adapter.ListItem;

import java.io.Serializable;

public class CalendarItem implements ListItem, Serializable {
    private static final long serialVersionUID = -4035358274656893673L;

    public String startDate;
    public String endDate;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }
}
