package com.elsazo.mxos.modules.calendar.ui;

import android.view.View;

/**
 * Holds the view of a day cell, a month header or a month background.
 */
public abstract class ViewContainer {
    public final View itemView;

    public ViewContainer(View itemView) {
        this.itemView = itemView;
    }
}
