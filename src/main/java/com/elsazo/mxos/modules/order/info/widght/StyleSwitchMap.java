/*
 * Holds a lookup table from each OrderInfoItemView.Style ordinal to a small case number,
 * STYLE_NORMAL to 1 and STYLE_EDIT to 2, so code can switch on styles by int.
 */
package com.elsazo.mxos.modules.order.info.widght;

/**
 * OrderInfoItemView.Style 在 switch 中使用的序号映射
 */
public final class StyleSwitchMap {
    public static final int[] $SwitchMap$com$mxbc$mxos$modules$order$info$widght$OrderInfoItemView$Style = new int[OrderInfoItemView.Style.values().length];

    static {
        $SwitchMap$com$mxbc$mxos$modules$order$info$widght$OrderInfoItemView$Style[OrderInfoItemView.Style.STYLE_NORMAL.ordinal()] = 1;
        $SwitchMap$com$mxbc$mxos$modules$order$info$widght$OrderInfoItemView$Style[OrderInfoItemView.Style.STYLE_EDIT.ordinal()] = 2;
    }
}
