package com.elsazo.mxos.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.elsazo.mxbase.helper.app.AppContextHolder;

public class ClipboardUtils {
    /**
     * Replaces whatever is on the primary clip, under the label "text". The application must
     * already be set in AppContextHolder.
     */
    public static void copyToClipboard(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) AppContextHolder.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
