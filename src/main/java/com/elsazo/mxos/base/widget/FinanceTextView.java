/*
 * A TextView that passes numeric text through MoneyUtils.formatDecimal on every setText call and
 * shows any other text exactly as given.
 */
package com.elsazo.mxos.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elsazo.mxos.base.util.MoneyUtils;

public class FinanceTextView extends AppCompatTextView {

    public FinanceTextView(Context context) {
        super(context);
    }

    public FinanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and non-numeric text skip formatting. If formatDecimal throws any exception, the
        // original text is shown instead, so a formatting failure does not escape setText.
        if (text != null && MoneyUtils.isNumeric(text.toString())) {
            try {
                super.setText(MoneyUtils.formatDecimal(text.toString()), type);
            } catch (Exception ignore) {
                super.setText(text, type);
            }
        } else {
            super.setText(text, type);
        }
    }
}
