/*
 * Horizontal tab bar that builds one TabItemView per TabModel, gives each an equal share of the
 * screen width, and listens to all their clicks. A regular tab's click disables that item as the
 * selected one and reports onTabSelected. A newPage tab leaves the selection alone and reports
 * onNewPageTab.
 */
package com.elsazo.mxos.modules.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsazo.mxbase.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout implements TabClickListener {

    private List<TabModel> tabs = new ArrayList<>();

    private TabActionListener actionListener;

    public TabView(@NonNull Context context) {
        this(context, null);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * The list is copied into the view's own list, and all existing item views are replaced.
     */
    public void setTabs(@NonNull List<TabModel> tabs, int checkedId) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        renderTabs(checkedId);
    }

    private void renderTabs(int checkedId) {
        removeAllViews();
        int screenWidth = ScreenUtils.getScreenWidth();
        // The list must be non-empty, because the width is divided by its size. For example, 1080
        // pixels across 4 tabs gives 270 each, and 7 tabs gives 154 each with 2 pixels unused.
        int itemWidth = screenWidth / tabs.size();
        for (TabModel model : tabs) {
            addTabItem(model, itemWidth, model.getTabId() == checkedId);
        }
    }

    private void addTabItem(TabModel tabModel, int itemWidth, boolean isChecked) {
        TabItemView tabItemView = new TabItemView(getContext());
        tabItemView.setupTabView(tabModel);
        addView(tabItemView, new LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // The checked tab starts disabled, so it ignores clicks until another tab is selected.
        tabItemView.setEnabled(!isChecked);
        tabItemView.setTabClickListener(this);
    }

    @Override
    public void onTabClick(TabModel tabModel) {
        if (tabModel.isNewPage()) {
            if (actionListener != null) {
                actionListener.onNewPageTab(tabModel);
            }
        } else {
            setSelectTab(tabModel.getTabId());
            if (actionListener != null) {
                actionListener.onTabSelected(tabModel);
            }
        }
    }

    /**
     * Disables the item whose model id matches and enables all others; an unknown id leaves every
     * item enabled.
     */
    public void setSelectTab(int tabId) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TabItemView) {
                TabItemView itemView = (TabItemView) getChildAt(i);
                if (itemView.getTag() instanceof TabModel) {
                    if (((TabModel) itemView.getTag()).getTabId() == tabId) {
                        itemView.setEnabled(false);
                    } else {
                        itemView.setEnabled(true);
                    }
                }
            }
        }
    }

    public void setTabActionListener(TabActionListener listener) {
        this.actionListener = listener;
    }
}
