/*
 * Inflates the mx_action_bar layout into itself and offers setters for its title text, divider
 * visibility and action text view.
 */
package com.elsazo.mxbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elsazo.mxos.R;

/**
 * The title bar: back button, title, an optional action and a divider below.
 */
public class MxActionBar extends FrameLayout {

    public MxActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views under this frame, so the findViewById calls in
        // the setters find them.
        LayoutInflater.from(context).inflate(R.layout.mx_action_bar, this, true);
    }

    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.page_title)).setText(title);
    }

    public void setDividerVisible(boolean visible) {
        findViewById(R.id.page_title_divider).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAction(String text, View.OnClickListener listener) {
        TextView action = findViewById(R.id.page_action);
        action.setText(text);
        // Makes the action visible together with its text and listener; nothing in this class
        // hides it again.
        action.setVisibility(VISIBLE);
        action.setOnClickListener(listener);
    }
}
