/*
 * Reads the stored language and country codes and pushes a matching locale into the given
 * resources' configuration.
 */
package com.elsazo.mxos.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.elsazo.mxbase.utils.SpUtils;

import java.util.Locale;

/**
 * Applies the language chosen in the test panel ("language" and "countryId" in the store).
 */
public final class LocaleUtils {

    public static void applyLanguage(Resources resources) {
        String language = SpUtils.getInstance().getString("language", "");
        // With no stored language the resources are left untouched.
        if (TextUtils.isEmpty(language)) return;
        // Works on a copy, so only the locale differs from the current configuration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(new Locale(language, SpUtils.getInstance().getString("countryId", "")));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
