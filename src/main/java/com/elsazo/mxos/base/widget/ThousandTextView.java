/*
 * A TextView that passes numeric text through MoneyUtils.formatInteger on every setText call and
 * shows any other text unchanged.
 */
package com.elsazo.mxos.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elsazo.mxos.base.util.MoneyUtils;

public class ThousandTextView extends AppCompatTextView {

    public ThousandTextView(Context context) {
        super(context);
    }

    public ThousandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThousandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Unlike FinanceTextView, only NumberFormatException falls back to the raw text. Any other
        // exception from formatInteger propagates out of setText. Null text skips formatting.
        if (text != null && MoneyUtils.isNumeric(text.toString())) {
            try {
                super.setText(MoneyUtils.formatInteger(text.toString()), type);
            } catch (NumberFormatException e) {
                super.setText(text, type);
            }
        } else {
            super.setText(text, type);
        }
    }
}
