package com.elsazo.mxos;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxbase.app.activity.ActivityStack;
import com.elsazo.mxbase.helper.app.AppContextHolder;

/**
 * The application: sets the context holders, tracks the activity stack and starts the router.
 */
public class MxApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        registerActivityLifecycleCallbacks(ActivityStack.INSTANCE);
        if (AppConfig.getInstance().isDebuggable()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }
}
