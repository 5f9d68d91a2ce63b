package com.elsazo.mxos.upload;

import common.base.adapter.ItemDelegate;
import common.base.adapter.ListItem;

/**
 * A delegate that takes rows of any group and chooses by item type alone.
 */
public abstract class GroupTypeFilter extends ItemDelegate {

    @Override
    public boolean isForGroupType(ListItem item, int position) {
        return true;
    }
}
