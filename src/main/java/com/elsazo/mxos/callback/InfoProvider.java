package com.elsazo.mxos.callback;

/**
 * A group's heading row: its title, and its subtitle, which is the group's key.
 */
public interface InfoProvider {
    String getTitle();

    String getSubtitle();

    default String getKey() {
        return getSubtitle();
    }
}
