package com.elsazo.mxos.callback;

/**
 * Hears the group key change from previousKey to currentKey.
 */
public interface ResultListener {
    void onResult(String previousKey, String currentKey);
}
