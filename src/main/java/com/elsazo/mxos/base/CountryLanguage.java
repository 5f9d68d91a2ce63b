/*
 * Lists the selectable languages, each with a country code, a language code and two display
 * labels; getLanguageList builds the picker labels from them.
 */
package com.elsazo.mxos.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages the app can be switched to; NONE follows the system.
 */
public enum CountryLanguage {
    /**
     * Empty codes; LocaleUtils skips an empty stored language, which leaves the system locale in
     * place.
     */
    NONE("", "", "System", "Default"),
    CHINESE("CN", "zh", "中文", "中国"),
    ENGLISH("US", "en", "English", "United States");

    private final String countryId;
    private final String languageId;
    private final String language;
    private final String country;

    CountryLanguage(String countryId, String languageId, String language, String country) {
        this.countryId = countryId;
        this.languageId = languageId;
        this.language = language;
        this.country = country;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    /**
     * The labels, in the order of values().
     */
    public static List<String> getLanguageList() {
        List<String> list = new ArrayList<>();
        for (CountryLanguage item : values()) {
            // Country first, e.g. "United States - English"; a label's index equals its constant's
            // ordinal.
            list.add(item.country + " - " + item.language);
        }
        return list;
    }
}
