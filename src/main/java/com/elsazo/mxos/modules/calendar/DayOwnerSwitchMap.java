/*
 * Lookup table from each DayOwner constant's ordinal to a fixed switch case: THIS_MONTH 1,
 * PREVIOUS_MONTH 2, NEXT_MONTH 3. The array is sized by values().length, so any constant not set
 * here keeps 0.
 */
package com.elsazo.mxos.modules.calendar;

import com.elsazo.mxos.modules.calendar.model.DayOwner;

public final class DayOwnerSwitchMap {
    public static final int[] $SwitchMap$com$mxbc$mxos$modules$calendar$model$DayOwner = new int[DayOwner.values().length];

    static {
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$DayOwner[DayOwner.THIS_MONTH.ordinal()] = 1;
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$DayOwner[DayOwner.PREVIOUS_MONTH.ordinal()] = 2;
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$DayOwner[DayOwner.NEXT_MONTH.ordinal()] = 3;
    }
}
