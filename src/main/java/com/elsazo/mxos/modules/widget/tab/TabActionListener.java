/*
 * Callbacks from the tab bar: a tab selected in place, or a new-page tab.
 */
package com.elsazo.mxos.modules.widget.tab;

import androidx.annotation.NonNull;

public interface TabActionListener {
    void onTabSelected(@NonNull TabModel model);
    void onNewPageTab(@NonNull TabModel model);
}
