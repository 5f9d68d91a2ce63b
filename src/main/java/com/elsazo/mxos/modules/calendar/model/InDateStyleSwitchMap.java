/*
 * Two tables from InDateStyle ordinals to switch numbers, both filled once in the static block
 * when the class loads. The first gives ALL_MONTHS 1, FIRST_MONTH 2, NONE 3.
 */
package com.elsazo.mxos.modules.calendar.model;

public final class InDateStyleSwitchMap {
    public static final int[] $SwitchMap$com$mxbc$mxos$modules$calendar$model$InDateStyle = new int[InDateStyle.values().length];
    /**
     * A blank final, assigned only in the static block. Its numbering differs from the first table
     * (FIRST_MONTH 1, ALL_MONTHS 2, NONE 3), so a switch must read the table its case numbers were
     * written for.
     */
    public static final int[] $SwitchMap$com$mxbc$mxos$modules$calendar$model$InDateStyle$;

    static {
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$InDateStyle[InDateStyle.ALL_MONTHS.ordinal()] = 1;
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$InDateStyle[InDateStyle.FIRST_MONTH.ordinal()] = 2;
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$InDateStyle[InDateStyle.NONE.ordinal()] = 3;
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$InDateStyle$ = new int[InDateStyle.values().length];
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$InDateStyle$[InDateStyle.FIRST_MONTH.ordinal()] = 1;
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$InDateStyle$[InDateStyle.ALL_MONTHS.ordinal()] = 2;
        $SwitchMap$com$mxbc$mxos$modules$calendar$model$InDateStyle$[InDateStyle.NONE.ordinal()] = 3;
    }
}
