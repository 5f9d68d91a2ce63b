/*
 * List item for one line of styled text. Text and top and bottom padding can be set. Color, size
 * and width have no setters, so every item keeps their defaults. Both paddings start at 0.
 */
package com.elsazo.mxos.modules.common.model;

import android.graphics.Color;

import common.base.adapter.ListItem;

import org.jetbrains.annotations.Nullable;

public final class StyledTextItem implements ListItem {
    @Nullable
    private String text;

    public final void setText(@Nullable String value) {
        this.text = value;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final int getPaddingBottom() {
        return paddingBottom;
    }

    private int paddingBottom;

    public final int getPaddingTop() {
        return paddingTop;
    }

    private int paddingTop;

    public final int getTextColor() {
        return textColor;
    }

    /**
     * Parsed per instance when the item is created; with no setter, every item keeps this color.
     */
    private int textColor = Color.parseColor("#9C9EA1");

    public final int getTextSize() {
        return textSize;
    }

    /**
     * No setter exists, so every item reports 11.
     */
    private int textSize = 11;

    public final void setPaddingBottom(int value) {
        this.paddingBottom = value;
    }

    public final void setPaddingTop(int value) {
        this.paddingTop = value;
    }

    public final int getWidth() {
        return width;
    }

    /**
     * No setter exists, so getWidth always returns -2.
     */
    private int width = -2;

    /**
     * Both type values are constants, so every instance reports group 0 and item type 1 through
     * ListItem.
     */
    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }
}
