/*
 * Defines the route path constants and the single allow-list of paths that MxPath and MxRouter
 * accept. isRoutablePath compares a path against the listed constants by exact match, so a path
 * must be added there to be routable; toMxosUrl builds the custom-scheme URL for an allowed path.
 */
package com.elsazo.mxos.modules.router;

import java.util.Objects;

/**
 * 页面路由跳转常量
 */
public class RouterPaths {

    //H5页面
    public static final String WEB = "/web";
    public static final String WEB_LOGIN="/web/login";
    //小程序
    public static final String MINI_PROGRAM = "/program";

    // 主Activity
    public static final String MAIN_HOME= "/home/index";
    public static final String MAIN_REPORT = "/report/tab";
    public static final String MAIN_PURCHASE = "/purchase/tab";

    // 订单入口页面Activity
    private static final String ORDER_LIST = "/order/list";
    // 订单搜索
    public static final String ORDER_SEARCH = "/order/search";
    // 高级筛选
    public static final String ORDER_DATE_SELECT = "/order/date/select";
    // 订单详情
    public static final String ORDER_INFO = "/order/info";
    // 采购收货单
    public static final String ORDER_RECEIVED_LIST = "/order/received/list";
    // 采购列表
    public static final String ORDER_MATERIAL_BUY = "/order/material/buy";
    // 图片预览
    public static final String IMAGE_PREVIEW = "/image/preview";
    /**
     * Native web page route that MxRouter uses for non-workbench web URLs.
     */
    public static final String NATIVE_WEB = "/native/web";

    public static final String TEST_UTILS = "/test/utils";

    public static final String CALENDAR = "/widget/calendar";

    public static final String SHOP_SELECT = "/shop/select";

    public static String toMxosUrl(String path) {
        if (isRoutablePath(path)) {
            return "mxos://" + path.substring(1);
        }

        return "";
    }

    /**
     * Every constant in this class is on the list, the private ORDER_LIST included; matching is
     * exact and case-sensitive, so /order/info/ with a trailing slash fails, and null returns
     * false.
     */
    public static boolean isRoutablePath(String path) {
        return Objects.equals(WEB, path)
                || Objects.equals(MINI_PROGRAM, path)
                || Objects.equals(MAIN_HOME, path)
                || Objects.equals(MAIN_REPORT, path)
                || Objects.equals(MAIN_PURCHASE, path)
                || Objects.equals(ORDER_LIST, path)
                || Objects.equals(ORDER_SEARCH, path)
                || Objects.equals(ORDER_DATE_SELECT, path)
                || Objects.equals(ORDER_INFO, path)
                || Objects.equals(ORDER_RECEIVED_LIST, path)
                || Objects.equals(ORDER_MATERIAL_BUY, path)
                || Objects.equals(IMAGE_PREVIEW, path)
                || Objects.equals(WEB_LOGIN, path)
                || Objects.equals(TEST_UTILS, path)
                || Objects.equals(NATIVE_WEB, path)
                || Objects.equals(CALENDAR, path)
                || Objects.equals(SHOP_SELECT, path);
    }
}
