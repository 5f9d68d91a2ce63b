package com.elsazo.mxos;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * The app as each test starts it. Robolectric keeps the statics of earlier tests in its class
 * loader, so what a new process would not have (ARouter's state, the services, the activity
 * stack) is cleared before the app starts.
 */
public class HostApplication extends MxApplication {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            Field services = Class.forName("com.elsazo.service.ServiceManager").getDeclaredField("services");
            services.setAccessible(true);
            ((Map<?, ?>) services.get(null)).clear();
            Field activities = Class.forName("com.elsazo.mxbase.app.activity.ActivityStack").getDeclaredField("activities");
            activities.setAccessible(true);
            ((List<?>) activities.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
