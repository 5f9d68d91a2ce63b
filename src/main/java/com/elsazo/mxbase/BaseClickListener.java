package com.elsazo.mxbase;

import android.view.View;

/**
 * A click listener that hands the click to onViewClick.
 */
public abstract class BaseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
