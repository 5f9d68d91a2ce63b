package com.elsazo.mxos.modules.order;

import com.elsazo.mxbase.utils.ResUtil;
import com.elsazo.mxos.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The order statuses: their names, and which of them count the delivered quantities.
 */
public final class OrderStatusHelper {

    private static final int[] NAMES = {
            R.string.order_status_1, R.string.order_status_2, R.string.order_status_3, R.string.order_status_4,
            R.string.order_status_5, R.string.order_status_6, R.string.order_status_7, R.string.order_status_8,
            R.string.order_status_9, R.string.order_status_10, R.string.order_status_11, R.string.order_status_12,
            R.string.order_status_13};

    /**
     * Status (as text, "1" to "13") to its name.
     */
    public static Map<String, String> statusMap() {
        Map<String, String> names = new LinkedHashMap<>();
        for (int i = 0; i < NAMES.length; i++) {
            names.put(String.valueOf(i + 1), ResUtil.getString(NAMES[i]));
        }
        return names;
    }

    public static Map<String, String> getStatusNameMap() {
        return statusMap();
    }

    /**
     * Statuses 4 to 8 and 13 count what was delivered; the others what was ordered or returned.
     */
    public static boolean isProStatus(Integer status) {
        return status != null && (status >= 4 && status <= 8 || status == 13);
    }
}
