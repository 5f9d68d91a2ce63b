/*
 * Plain list item holding the three order counts shown on the purchase tab; each count stays 0
 * until its setter is called.
 */
package com.elsazo.mxos.modules.main.fragment.purchase.model;

import common.base.adapter.ListItem;

/**
 * The purchase tab's counts: orders waiting audit, waiting to be taken, and refunds waiting audit.
 */
public class PurchaseTypeModel implements ListItem {
    private int waitAuditCount;
    private int waitTakeCount;
    private int refundAuditCount;

    public int getWaitAuditCount() {
        return waitAuditCount;
    }

    public void setWaitAuditCount(int waitAuditCount) {
        this.waitAuditCount = waitAuditCount;
    }

    public int getWaitTakeCount() {
        return waitTakeCount;
    }

    public void setWaitTakeCount(int waitTakeCount) {
        this.waitTakeCount = waitTakeCount;
    }

    public int getRefundAuditCount() {
        return refundAuditCount;
    }

    public void setRefundAuditCount(int refundAuditCount) {
        this.refundAuditCount = refundAuditCount;
    }

    @Override
    public int getDataGroupType() {
        // Group 3 with item type 1 places this counts row in the purchase tab's list, whose
        // create-order row from PurchaseCreateModel shares group 3 with item type 2.
        return 3;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }
}
