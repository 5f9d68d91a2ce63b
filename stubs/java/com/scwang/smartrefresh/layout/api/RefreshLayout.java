/*
 * Stand-in for SmartRefreshLayout 1.x (no registry serves it): its names, handing on to the served
 * SmartRefreshLayout (com.scwang.smart.refresh.layout).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
