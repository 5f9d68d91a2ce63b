/*
 * One tab: it inflates an icon, a title and an unread badge, fills them from a TabModel, and
 * forwards clicks to a TabClickListener. The model is stored as the view's tag, and that tag is
 * the only link between a click and its model. setupTabView must therefore run before clicks do
 * anything.
 */
package com.elsazo.mxos.modules.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsazo.mxbase.BaseClickListener;
import com.elsazo.mxos.R;

public class TabItemView extends FrameLayout {

    private TabClickListener tabClickListener;

    private ImageView iconView;

    private TextView titleView;

    private TextView badgeView;

    private int unread;

    public TabItemView(@NonNull Context context) {
        this(context, null);
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_main_tab_view, this);
        iconView = findViewById(R.id.item_main_tab_iv);
        titleView = findViewById(R.id.item_main_tab_tv);
        badgeView = findViewById(R.id.item_main_tab_badge_tv);
        // The click handler reads the model back from the tag at click time, so a later
        // setupTabView call changes what gets reported.
        setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                Object tag = getTag();
                // Clicks that come before setupTabView, or while no listener is set, are dropped.
                if (tag instanceof TabModel && tabClickListener != null) {
                    tabClickListener.onTabClick((TabModel) tag);
                }
            }
        });
    }

    public int getUnread() {
        return unread;
    }

    /**
     * The enabled state is copied to the icon and title so their state-based appearance follows
     * it. TabView disables whichever tab is selected.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * setUnread(5) shows "5". setUnread(0) or a negative count hides the badge and resets its text
     * to "0", while the raw value is still kept for getUnread.
     */
    public void setUnread(int unread) {
        if (unread > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(unread));
        } else {
            badgeView.setText("0");
            badgeView.setVisibility(View.GONE);
        }
        this.unread = unread;
    }

    public void setupTabView(TabModel tabModel) {
        setTag(tabModel);
        titleView.setText(tabModel.getTabText());
        iconView.setImageResource(tabModel.getTabResId());
    }
}
