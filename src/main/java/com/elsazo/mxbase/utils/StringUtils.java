/*
 * Turns a null string into an empty one; other strings pass through.
 */
package com.elsazo.mxbase.utils;

/**
 * Null-safe text helpers.
 */
public final class StringUtils {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
