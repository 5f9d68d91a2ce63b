package com.elsazo.mxos.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elsazo.mxos.R;

/**
 * Shown in place of a list: "no data" when it is empty, or an error text.
 */
public class EmptyView extends TextView {

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void showEmpty() {
        setText(R.string.empty_no_data);
        setVisibility(VISIBLE);
    }

    public void showError() {
        setText(R.string.empty_load_error);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
