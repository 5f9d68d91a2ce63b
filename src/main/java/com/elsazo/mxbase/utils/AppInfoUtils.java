/*
 * Reads the app's own package name, version code and version name from the package manager through
 * the application context.
 */
package com.elsazo.mxbase.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elsazo.mxbase.helper.app.AppContextHolder;

/**
 * The installed app's package name and version.
 */
public final class AppInfoUtils {

    public static String getPackageName() {
        return AppContextHolder.getContext().getPackageName();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * Looks up this app's own package; on NameNotFoundException it returns null, which the getters
     * turn into version code 0 and an empty name.
     */
    private static PackageInfo packageInfo() {
        try {
            return AppContextHolder.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
