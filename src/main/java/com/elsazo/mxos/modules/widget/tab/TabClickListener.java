/*
 * Package-private hook through which a tab item hands its clicked model to the tab bar.
 */
package com.elsazo.mxos.modules.widget.tab;

interface TabClickListener {
    void onTabClick(TabModel tabModel);
}
