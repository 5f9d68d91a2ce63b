package com.elsazo.mxos.modules.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elsazo.mxos.modules.main.fragment.purchase.PurchaseListFragment;
import com.elsazo.mxos.modules.main.report.DashboardFragment;
import com.elsazo.mxos.modules.widget.tab.TabModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The home pages, one per tab: the report tab and the purchase tab.
 */
public class MainTabAdapter extends BaseFragmentPagerAdapter {

    private final List<TabModel> tabs;

    public MainTabAdapter(FragmentManager fragmentManager, List<TabModel> tabs) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = new ArrayList<>(tabs);
    }

    @Override
    public Fragment getItem(int position) {
        if (Objects.equals(tabs.get(position).getTabTag(), "tab_purchase")) {
            return new PurchaseListFragment();
        }
        return new DashboardFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * The page of the tab, or 0 when it is not one of these tabs.
     */
    public int getPosition(TabModel model) {
        for (int i = 0; i < tabs.size(); i++) {
            if (Objects.equals(tabs.get(i).getTabTag(), model.getTabTag())) return i;
        }
        return 0;
    }

    /**
     * The page of the tab whose id is the index, or 0 when none has it.
     */
    public int getPositionByIndex(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTabId() == index) return i;
        }
        return 0;
    }
}
