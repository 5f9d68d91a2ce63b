package com.elsazo.mxos.base.adapter;

import android.content.Context;

import c.b.a.e.b;
import c.b.a.e.f;

import java.util.List;
import java.util.Map;

/**
 * Every item is shown with the single view type from getItemViewType(). Binding for every item
 * goes to bindItem.
 */
public abstract class MultiTypeAdapter extends c.b.a.a<b> {

    public MultiTypeAdapter(Context context, List<b> items) {
        super(context, items);
        // Both boolean callbacks return true for any item and position. The int callback reports
        // the subclass's view type.
        a(new c.b.a.e.a() {
            @Override
            public boolean a(b item, int position) {
                return true;
            }

            @Override
            public int a() {
                return MultiTypeAdapter.this.getItemViewType();
            }

            @Override
            public void a(f holder, b item, int position) {
                bindItem(holder, item, position);
            }

            @Override
            public boolean b(b item, int position) {
                return true;
            }
        });
    }

    public abstract int getItemViewType();

    public abstract void bindItem(f holder, b item, int position);

    /**
     * Events are dropped silently while d is null.
     */
    protected void dispatchItemEvent(int event, b item, int position, Map<String, Object> params) {
        if (d != null) {
            d.a(event, item, position, params);
        }
    }
}
