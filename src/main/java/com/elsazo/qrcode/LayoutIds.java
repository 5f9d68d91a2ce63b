package com.elsazo.qrcode;

import com.elsazo.mxos.R;

/**
 * The module's layouts.
 */
public final class LayoutIds {
    public static final int activity_scan_qrcode = R.layout.activity_scan_qrcode;
}
