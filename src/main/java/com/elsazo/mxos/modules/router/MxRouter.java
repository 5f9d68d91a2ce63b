package com.elsazo.mxos.modules.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.elsazo.mxbase.app.activity.ActivityStack;
import com.elsazo.mxbase.utils.SpUtils;
import com.elsazo.mxbase.utils.LogUtil;
import com.elsazo.mxos.AppConfig;
import com.elsazo.mxos.modules.main.MainActivity;

import java.util.Map;

/**
 * 统一协议路由打开
 */
public class MxRouter {

    /**
     * 打开对应的URL，可以是内部页面，也可以是外部HTML
     *
     * @param url 页面
     */
    public static void openUrl(String url) {

        if (TextUtils.isEmpty(url)) return;

        if (url.startsWith("mxos://")) {
            // 相同的客户端内部协议
            MxPath mxPath = new MxPath(url);
            if (AppConfig.getInstance().isDebuggable()) {
                LogUtil.debug("MxRouter", "find router: " + JSON.toJSONString(mxPath));
            }
            // A true match means the path equals one of the RouterPaths constants, so the string
            // switch below never gets a null path.
            if (mxPath.isMatch()) {
                switch (mxPath.getPath()) {
                    case RouterPaths.WEB:
                        if (mxPath.getParams() != null && mxPath.getParams().containsKey("redirect_uri"))
                            openWebPage(mxPath.getParams().get("redirect_uri"));
                        break;
                    case RouterPaths.MAIN_HOME:
                    case RouterPaths.MAIN_REPORT:
                    case RouterPaths.MAIN_PURCHASE:
                        switchTab(mxPath);
                        break;
                    default:
                        routeToPage(mxPath);
                        break;
                }
            } else {
                LogUtil.log("url", "No local page match: " + mxPath.getUrl());
            }
        } else {
            // 非内部协议按网页打开
            openWebPage(url);
        }
    }

    /**
     * 相对路径 jump
     *
     * @param path 路径
     */
    public static void navigateToPath(String path) {
        if (RouterPaths.isRoutablePath(path)) { // 判断是否跳转页面是否合法
            openUrl(RouterPaths.toMxosUrl(path));
        }
    }

    private static void openWebPage(String url) {
        if (TextUtils.isEmpty(url)) return;

        // 工作台域名的页面用原生工作台打开
        if (isWorkbenchUrl(url)) {
            ARouter.getInstance().build("/native/workbench")
                    .withString("url", url)
                    .navigation(ActivityStack.getTopActivity());
        } else {
            ARouter.getInstance().build(RouterPaths.NATIVE_WEB)
                    .withString("url", url)
                    .navigation(ActivityStack.getTopActivity());
        }
    }

    private static boolean isWorkbenchUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // URLs without a scheme or host, such as relative links, are never workbench URLs.
        if (scheme == null || host == null) return false;
        scheme = scheme.toLowerCase(java.util.Locale.ROOT);
        if (!scheme.equals("http") && !scheme.equals("https")) return false;
        host = host.toLowerCase(java.util.Locale.ROOT);
        // Scheme and host are lowercased first so the comparison ignores case; the leading dot
        // keeps hosts that merely end in the same text from matching.
        return host.equals("infra.example") || host.endsWith(".infra.example");
    }

    private static void routeToPage(MxPath mxPath) {
        if (mxPath == null) return;

        // 检测是否已经启动Main页面，未启动时记录待跳转的路径
        if (ActivityStack.findActivity(MainActivity.class.getSimpleName()) == null) {
            ActivityStack.getTopActivity();
            SpUtils.getInstance().putString("delay_route_path", mxPath.getUrl());
            LogUtil.log("MxRouter", mxPath.getUrl());
        }
        Postcard postcard = ARouter.getInstance().build(mxPath.getPath());
        // Each query parameter becomes a string extra with the same key.
        if (mxPath.getParams() != null && !mxPath.getParams().isEmpty()) {
            for (Map.Entry<String, String> entry : mxPath.getParams().entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }
        try {
            postcard.navigation(ActivityStack.getTopActivity());
        } catch (Exception e) {

        }
    }

    private static void switchTab(MxPath mxPath) {
        // MAIN_HOME keeps the default index 0, the same tab as MAIN_REPORT; MAIN_PURCHASE selects
        // 1.
        int index = 0;
        switch (mxPath.getPath()) {
            case RouterPaths.MAIN_REPORT:
                index = 0;
                break;
            case RouterPaths.MAIN_PURCHASE:
                index = 1;
                break;
        }
        Activity activity = ActivityStack.getTopActivity();
        // A MainActivity on top switches tabs in place; otherwise the home route opens with the
        // tab index in select_tab.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectTab(index);
        } else {
            ARouter.getInstance()
                    .build(RouterPaths.MAIN_HOME)
                    .withInt("select_tab", index)
                    .navigation(activity);
        }
    }
}
