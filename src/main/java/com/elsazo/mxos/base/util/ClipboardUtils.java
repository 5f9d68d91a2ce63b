package com.elsazo.mxos.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.elsazo.mxos.base.AppContext;

public class ClipboardUtils {
    /**
     * Replaces whatever is on the primary clip, under the label "text". AppContext.application
     * must already be set.
     */
    public static void copyToClipboard(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) AppContext.application.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
