package com.elsazo.mxos.modules.web;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Shows a page of the workbench site.
 */
@Route(path = "/native/workbench")
public class WorkbenchActivity extends WebActivity {
}
