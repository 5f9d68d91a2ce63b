package com.elsazo.mxos.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. onCreate sets the layout, then runs the hooks in this order:
 * initViews, initActivityData, initExtras, initActivityListeners.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (getThemeId() != 0) {
            setTheme(getThemeId());
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initActivityData();
        initExtras();
        initActivityListeners();
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        onReleaseResources();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * A style to apply before the layout is set; 0 keeps the manifest's theme.
     */
    protected int getThemeId() {
        return 0;
    }

    protected boolean isStatusBarTranslucent() {
        return true;
    }

    protected void initViews() {
    }

    protected void initActivityData() {
    }

    protected void initExtras() {
    }

    protected void initActivityListeners() {
    }

    protected void onReleaseResources() {
    }

    /**
     * Runs the task on the main thread after the current message, since the tasks touch views.
     */
    protected void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    protected void postToMainDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }
}
