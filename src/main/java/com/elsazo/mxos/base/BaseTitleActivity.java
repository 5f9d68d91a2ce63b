/*
 * Adds title-bar helpers to BaseActivity: initViews looks up the bar and hooks the back button,
 * and the setters hand their values to the bar.
 */
package com.elsazo.mxos.base;

import android.view.View;

import com.elsazo.mxbase.widget.MxActionBar;
import com.elsazo.mxos.R;

/**
 * A screen whose layout holds the title bar (R.id.mx_action_bar); its back button finishes the
 * screen.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    private MxActionBar actionBar;

    /**
     * Subclasses that override initViews must call super, or actionBar stays null and every setter
     * below throws.
     */
    @Override
    protected void initViews() {
        actionBar = findViewById(R.id.mx_action_bar);
        findViewById(R.id.page_back).setOnClickListener(v -> finish());
    }

    protected void setTitleText(CharSequence title) {
        actionBar.setTitle(title);
    }

    protected void setDividerVisible(boolean visible) {
        actionBar.setDividerVisible(visible);
    }

    protected void addActionButton(String text, View.OnClickListener listener) {
        actionBar.setAction(text, listener);
    }
}
