/*
 * A blank row of a given height, which is applied as the layout height in pixels, tagged with data
 * item type 0 for SpacerItemProvider.
 */
package com.elsazo.mxos.modules.test.panel.item;

public class SpacerItem extends TestItem {
    
    private int height;

    public SpacerItem(int height) {
        this.height = height;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }

    public int getHeight() {
        return height;
    }
}
