package com.elsazo.mxos.upload;

import com.elsazo.mxbase.utils.ToastUtil;
import com.elsazo.mxos.base.util.ClipboardUtils;

/**
 * Hands a text out of the app: it goes to the clipboard.
 */
public final class CopyUploader {

    public static void upload(String text) {
        ClipboardUtils.copyToClipboard(text);
        ToastUtil.show("已复制");
    }
}
