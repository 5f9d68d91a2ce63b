/*
 * Groups network records into one debug list row and steps through them one at a time. Each add
 * re-sorts the records. next() walks them in a cycle from a shared cursor, and reset() moves the
 * cursor back to the start. Equality and hash come from the first record after sorting, so two
 * groups are equal when their leading records hash alike. An empty group falls back to the
 * identity hash.
 */
package com.elsazo.mxos.modules.test.net;

import androidx.annotation.Nullable;

import common.base.adapter.ListItem;

import com.elsazo.mxos.network.log.NetRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetRecordGroup implements ListItem, Serializable {

    private static final long serialVersionUID = -1047795913113792580L;

    private List<NetRecord> netRecordList = new ArrayList<>();

    /**
     * Index of the next record next() returns; after a call it sits one past the record returned,
     * so getCurrent reads as a 1-based position.
     */
    private int current = 0;

    public void addNetRecord(NetRecord netRecord) {
        if (netRecord == null) {
            return;
        }

        netRecordList.add(netRecord);
        // Sorted on every add: records with a 401 or a code other than 200 come first, and the
        // rest follow; within each part, newest time first.
        Collections.sort(netRecordList, (o1, o2) -> {
            if (o1.is401Error() || o1.getCode() != 200) {
                return o2.is401Error() || o2.getCode() != 200 ? o2.getTime().compareTo(o1.getTime()) : -1;
            }

            if (o2.is401Error() || o2.getCode() != 200) {
                return 1;
            }

            return o2.getTime().compareTo(o1.getTime());
        });
    }

    public int getCount() {
        return netRecordList.size();
    }

    public NetRecord next() {
        if (netRecordList.isEmpty()) {
            return null;
        }

        // Wrapping before the read keeps next() cycling: with 3 records, current goes 0, 1, 2, 3,
        // and the fourth call wraps 3 back to 0.
        current = current % netRecordList.size();

        NetRecord record = netRecordList.get(current);

        current += 1;

        return record;
    }

    public void reset() {
        current = 0;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }

        // Two objects count as equal when their hashCode values match; for a non-empty group that
        // is the first record's hash.
        return obj.hashCode() == hashCode();
    }

    @Override
    public int hashCode() {
        if (netRecordList.isEmpty()) {
            return super.hashCode();
        }

        return netRecordList.get(0).hashCode();
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
