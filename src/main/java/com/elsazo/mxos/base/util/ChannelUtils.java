/*
 * Resolves the app's distribution channel once and caches it in SpUtils under "channel", so later
 * calls skip reading the package.
 */
package com.elsazo.mxos.base.util;

import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.elsazo.mxbase.helper.app.AppContextHolder;
import com.elsazo.mxbase.utils.SpUtils;
import com.elsazo.mxos.AppConfig;

public class ChannelUtils {
    public static String getChannel() {
        String channel = SpUtils.getInstance().getString("channel", "");
        if (TextUtils.isEmpty(channel)) {
            // Walle returns this fallback when the package carries no channel.
            String defaultChannel = AppConfig.getInstance().isDebuggable() ? "dev" : "google";
            try {
                channel = WalleChannelReader.getChannel(AppContextHolder.getContext(), defaultChannel);
                SpUtils.getInstance().putString("channel", channel);
            } catch (Exception e) {
                // Release builds swallow the failure and cache nothing, so the next call retries.
                if (AppConfig.getInstance().isDebuggable()) {
                    throw new RuntimeException(e);
                }
            }
        }
        return channel;
    }
}
