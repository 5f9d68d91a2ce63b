/*
 * Shows a throwable's message as a toast in debuggable builds only; otherwise the throwable is
 * dropped silently.
 */
package com.elsazo.mxos.base.util;

import com.elsazo.mxbase.utils.ToastUtil;
import com.elsazo.mxos.AppConfig;

public class ErrorLogUtils {
    public static void logThrowable(Throwable throwable) {
        if (AppConfig.getInstance().isDebuggable()) {
            ToastUtil.show(throwable.getMessage());
        }
    }
}
