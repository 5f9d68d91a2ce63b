package com.elsazo.mxos.modules.shop.model

import android.text.TextUtils
import common.base.adapter.ListItem

class CalendarItem : ListItem {
    override fun getDataGroupType(): Int {
        return 6
    }

    private var endDate: String? = null

    private var startDate: String? = null

    override fun getDataItemType(): Int {
        return 3
    }

    fun setEndDate(endDate: String?) {
        this.endDate = endDate
    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    /**
     * Returns startDate alone, possibly null, when endDate is null or empty. Otherwise returns
     * "A — B".
     */
    fun getDateText(): String? {
        return if (TextUtils.isEmpty(endDate)) startDate else "$startDate — $endDate"
    }


}
