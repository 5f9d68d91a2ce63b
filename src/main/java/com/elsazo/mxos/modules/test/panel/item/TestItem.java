/*
 * Base for debug-panel rows, all of which share the group type -1.
 */
package com.elsazo.mxos.modules.test.panel.item;

import common.base.adapter.ListItem;

public abstract class TestItem implements ListItem {
    @Override
    public int getDataGroupType() {
        return -1;
    }
}
