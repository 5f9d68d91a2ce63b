package com.elsazo.mxos.base;

import android.app.Application;

/**
 * The running application, set by MxApplication.
 */
public class AppContext {
    public static Application application;
}
