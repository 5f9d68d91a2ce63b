/*
 * Order list fragment that fixes the list type at 1 and caches view lookups by id; entries fill on
 * the first lookup and are cleared when the view is destroyed.
 */
package com.elsazo.mxos.modules.order.list.fragment;

import android.view.View;

import java.util.HashMap;

public final class OrderListTypeOneFragment extends OrderListBaseFragment {
    private HashMap _$_findViewCache;

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // On a miss, the lookup runs under the fragment root; before the view exists or after it
        // is destroyed, getView is null and nothing is cached.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getListType() {
        return 1;
    }
}
