/*
 * Serializable description of one tab: a tag, a numeric id that picks the selected tab, a title,
 * an icon resource, and a newPage flag. When newPage is set, TabView reports the click as a new
 * page instead of selecting the tab.
 */
package com.elsazo.mxos.modules.widget.tab;

import java.io.Serializable;

public class TabModel implements Serializable {
    /**
     * With an explicit id, Java serialization does not compute one from the class shape.
     * Compatible edits therefore still read instances that were serialized earlier.
     */
    private static final long serialVersionUID = -5553646149404450169L;

    private String tabTag;
    private int tabId;
    private String tabText;
    private int tabResId;
    private boolean newPage;

    /**
     * Tabs built this way are selected in place, because newPage defaults to false.
     */
    public TabModel(String tabTag, int tabId, String tabText, int tabResId) {
        this(tabTag, tabId, tabText, tabResId, false);
    }

    public TabModel(String tabTag, int tabId, String tabText, int tabResId, boolean newPage) {
        this.tabTag = tabTag;
        this.tabId = tabId;
        this.tabText = tabText;
        this.tabResId = tabResId;
        this.newPage = newPage;
    }

    public int getTabId() {
        return tabId;
    }

    public int getTabResId() {
        return tabResId;
    }

    public String getTabTag() {
        return tabTag;
    }

    public String getTabText() {
        return tabText;
    }

    public boolean isNewPage() {
        return newPage;
    }

    public void setNewPage(boolean newPage) {
        this.newPage = newPage;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabResId(int tabResId) {
        this.tabResId = tabResId;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

}
