/*
 * Holds a tappable debug-panel row: a title, an optional subtitle and an integer type that
 * TestPanelActivity maps to an action. Its data item type 1 is what ActionItemProvider matches.
 */
package com.elsazo.mxos.modules.test.panel.item;

public class ActionItem extends TestItem {

    private String title;
    private String subtitle;
    private int type;

    public ActionItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public ActionItem(String title, String subtitle, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }
}
