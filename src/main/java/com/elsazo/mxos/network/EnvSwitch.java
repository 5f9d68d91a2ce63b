package com.elsazo.mxos.network;

import com.elsazo.mxbase.utils.SpUtils;

/**
 * The server environment the app talks to, switched in the test panel and kept in the store.
 * The development server's address is the setting "mxos.dev.url" (a system property), so a run
 * can point it at a server on this machine.
 */
public final class EnvSwitch {

    private static final String KEY = "env";
    private static final String DEV = "dev";
    private static final String QA = "qa";
    private static final String PROD = "prod";

    public static void setDevEnv() {
        SpUtils.getInstance().putString(KEY, DEV);
    }

    public static void setQaEnv() {
        SpUtils.getInstance().putString(KEY, QA);
    }

    public static void setProdEnv() {
        SpUtils.getInstance().putString(KEY, PROD);
    }

    public static boolean isDevEnv() {
        return DEV.equals(env());
    }

    public static boolean isQaEnv() {
        return QA.equals(env());
    }

    public static boolean isProdEnv() {
        return PROD.equals(env());
    }

    /**
     * The server address of the current environment, without a trailing slash.
     */
    public static String getBaseUrl() {
        if (isQaEnv()) return "https://qa-sg.example";
        if (isProdEnv()) return "https://prod-sg.example";
        return System.getProperty("mxos.dev.url", "https://dev.example");
    }

    private static String env() {
        return SpUtils.getInstance().getString(KEY, DEV);
    }
}
