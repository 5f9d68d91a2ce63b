/*
 * Hosts the home screen: a tab bar over a pager that cannot be swiped, a shop header, a logout
 * button and a delayed version check. The presenter created in initExtras hands the tab list back
 * through setTabs. setTabs builds the pager adapter that onTabSelected and selectTab later use to
 * look up positions. The account service, fetched in onCreate, logs in on resume or refreshes the
 * stored shop, and any shop change reaches onShopChanged, which rewrites the header text. A second
 * back press within 1.5 seconds of the first exits the app.
 */
package com.elsazo.mxos.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.mxbase.BackPressTimer;
import com.elsazo.mxbase.app.activity.ActivityStack;
import com.elsazo.mxbase.utils.ResUtil;
import com.elsazo.mxbase.utils.StringUtils;
import com.elsazo.mxbase.utils.ToastUtil;
import com.elsazo.mxos.AppConfig;
import com.elsazo.mxos.R;
import com.elsazo.mxos.base.BaseActivity;
import com.elsazo.mxos.modules.account.AccountService;
import com.elsazo.mxos.modules.account.Shop;
import com.elsazo.mxos.modules.account.UserInfo;
import com.elsazo.mxos.modules.main.presenter.MainPresenter;
import com.elsazo.mxos.modules.main.presenter.MainView;
import com.elsazo.mxos.modules.main.presenter.TabPresenter;
import com.elsazo.mxos.modules.router.MxRouter;
import com.elsazo.mxos.modules.update.UpdateActions;
import com.elsazo.mxos.modules.update.UpdateDialog;
import com.elsazo.mxos.modules.update.UpdateService;
import com.elsazo.mxos.modules.update.VersionUpdateModel;
import com.elsazo.mxos.modules.widget.ScrollViewPager;
import com.elsazo.mxos.modules.widget.tab.TabActionListener;
import com.elsazo.mxos.modules.widget.tab.TabActionUtils;
import com.elsazo.mxos.modules.widget.tab.TabModel;
import com.elsazo.mxos.modules.widget.tab.TabView;
import com.elsazo.mxos.modules.main.adapter.MainTabAdapter;
import com.elsazo.service.ServiceManager;

import java.util.List;
import java.util.Objects;

@Route(path = "/home/index")
public class MainActivity extends BaseActivity implements
        MainView,
        TabActionListener,
        UpdateService.UpdateListener,
        AccountService.ShopChangeListener,
        AccountService.LoginListener {

    /**
     * Null until setTabs runs; onTabSelected and the posted body of selectTab dereference it
     * without a check.
     */
    private MainTabAdapter tabAdapter;
    private ScrollViewPager viewPager;
    private TabView tabBar;
    private MainPresenter presenter;
    private AccountService accountService;

    /**
     * Created on the first back press and reset on each later press that comes too late to exit.
     */
    private BackPressTimer backPressTimer;
    private TextView shopCodeText;
    private TextView shopNameText;

    /**
     * The version check starts 300 ms after data init; a newer version is reported through
     * onVersionLoaded.
     */
    private void checkVersionDelayed() {
        postToMainDelayed(() -> {
            ServiceManager.getService(UpdateService.class).checkVersion(this);
        }, 300L);
    }

    @Override
    public void onBackPressed() {
        // Exits only when a timer exists and at most 1500 ms have passed since it was created or
        // reset. For example, presses at 0 and 900 ms exit, while presses at 0 and 2000 ms show
        // the tip twice and restart the timer.
        if (backPressTimer != null && backPressTimer.elapsedMillis() <= 1500L) {
            ActivityStack.exitApp();
        } else {
            if (backPressTimer == null) {
                backPressTimer = new BackPressTimer();
            } else {
                backPressTimer.reset();
            }
            ToastUtil.show(ResUtil.getString(R.string.main_back_tip));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so it is ready for initExtras, onResume and the click
        // listeners, which all use it without a null check.
        accountService = ServiceManager.getService(AccountService.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to tab 0, so a new intent without it returns to the first tab.
        selectTab(intent.getIntExtra("select_tab", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次进来都更新账号信息
        if (!accountService.isLogin()) {
            // This activity is both the context and the login listener, so success comes back
            // through onLoginSuccess, which fills the header.
            accountService.login(this, this);
        } else {
            accountService.refreshUserInfo(info -> {
                // With no shop list or no stored shop there is nothing to reconcile, and the
                // header keeps its current text.
                if (info.getShops() == null) {
                    return;
                }
                Shop shop = accountService.getShop();
                if (shop == null) {
                    return;
                }
                // Matches the stored shop by id and stops at the first match. That entry is saved
                // and shown only when it no longer equals the stored one; a stored id absent from
                // the list changes nothing.
                for (UserInfo.ShopsBean s : info.getShops()) {
                    if (Objects.equals(s.getShopId(), shop.getShopId())) {
                        if (!Objects.equals(s, shop)) {
                            accountService.selectShop(s);
                            onShopChanged(s);
                        }
                        return;
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initActivityData() {
        super.initActivityData();
        checkVersionDelayed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initExtras() {
        // The view is attached before initTabs so the tab list can come back through setTabs. The
        // shop listener registered here is removed in onReleaseResources.
        presenter = new TabPresenter();
        presenter.attachView(this);
        presenter.initTabs();
        accountService.registerShopChangeListener(this);
    }

    @Override
    protected void initViews() {
        tabBar = findViewById(R.id.activity_main_tabbar);
        viewPager = findViewById(R.id.activity_main_view_pager);
        // With swiping off, pages change only through the tab bar or selectTab.
        viewPager.setScrollable(false);
        shopCodeText = findViewById(R.id.main_shop_code);
        shopNameText = findViewById(R.id.main_shop_name);
    }

    @Override
    protected void initActivityListeners() {
        // The login page opens from inside the logout callback, so navigation waits for logout to
        // finish.
        findViewById(R.id.main_logout).setOnClickListener(v -> accountService.logout(() -> MxRouter.navigateToPath("/web/login")));
        // In debuggable builds the shop code opens a test tools page. Otherwise it forwards, like
        // the shop image, to the shop name click that opens shop selection.
        if (AppConfig.getInstance().isDebuggable()) {
            shopCodeText.setOnClickListener(v -> MxRouter.navigateToPath("/test/utils"));
        } else {
            shopCodeText.setOnClickListener(v -> shopNameText.performClick());
        }
        findViewById(R.id.main_shop_image).setOnClickListener(v -> shopNameText.performClick());
        shopNameText.setOnClickListener(v -> MxRouter.navigateToPath("/shop/select"));
    }

    @Override
    public void onTabSelected(@NonNull TabModel model) {
        // The pager position comes from the adapter's mapping of the model, and that same position
        // goes to updateTabState.
        int position = tabAdapter.getPosition(model);
        viewPager.setCurrentItem(position);
        updateTabState(position);
    }

    private void updateTabState(int position) {
        // No tab-specific state to update.
    }

    @Override
    public void onShopChanged(Shop shop) {
        // A null shop leaves the header as it was. Null code or name fields go through
        // StringUtils.nullToEmpty before display.
        if (shop != null) {
            shopCodeText.setText(StringUtils.nullToEmpty(shop.getShopCode()));
            shopNameText.setText(StringUtils.nullToEmpty(shop.getShopName()));
        }
    }

    @Override
    public void onNewPageTab(@NonNull TabModel model) {
        TabActionUtils.dispatchTabAction(this, model);
    }

    public void selectTab(int index) {
        // Negative indices are ignored, and the work is posted to the main thread.
        // getPositionByIndex turns the tab index into a pager position, while the tab bar and
        // updateTabState get the raw index.
        if (index >= 0) {
            postToMain(() -> {
                viewPager.setCurrentItem(tabAdapter.getPositionByIndex(index));
                tabBar.setSelectTab(index);
                updateTabState(index);
            });
        }
    }

    @Override
    public void setTabs(@NonNull List<TabModel> tabs) {
        // The bar starts with tab 0 highlighted; the selectTab call at the end then moves bar and
        // pager to the intent's select_tab, if given.
        tabBar.setTabs(tabs, 0);
        tabAdapter = new MainTabAdapter(getSupportFragmentManager(), tabs);
        // Keeps two pages on each side of the current one alive instead of the ViewPager default
        // of one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabAdapter);
        tabBar.setTabActionListener(this);
        selectTab(getIntent().getIntExtra("select_tab", 0));
    }

    @Override
    public void onLoginSuccess() {
        onShopChanged(accountService.getShop());
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onVersionLoaded(VersionUpdateModel model) {
        // UpdateActions.startUpdate is the action the dialog runs.
        UpdateDialog.show(model, UpdateActions::startUpdate);
    }

    @Override
    protected void onReleaseResources() {
        accountService.unregisterShopChangeListener(this);
    }
}
