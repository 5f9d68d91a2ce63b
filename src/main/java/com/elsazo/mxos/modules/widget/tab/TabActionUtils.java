/*
 * Final holder of one static method that takes a tab action listener and a model.
 */
package com.elsazo.mxos.modules.widget.tab;

public final class TabActionUtils {

    public static void dispatchTabAction(TabActionListener listener, TabModel model) {
    }

}
