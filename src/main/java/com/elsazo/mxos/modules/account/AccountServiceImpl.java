/*
 * Holds the signed-in account's session: the access token, the user profile and the selected shop,
 * each restored from SpUtils or PreferenceService when the instance is created. login opens
 * LoginActivity and keeps a one-shot listener; whoever completes the login calls setAccessToken
 * and then notifyLoginSuccess, which saves the token and fires that listener and every registered
 * one. refreshUserInfo loads the profile from the API, adds an all-shops entry when there are
 * several shops, and caches the result. selectShop caches the choice and notifies shop listeners,
 * and logout calls the API before blanking the token and the stored profile.
 */
package com.elsazo.mxos.modules.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxbase.utils.ResUtil;
import com.elsazo.mxbase.utils.SpUtils;
import com.elsazo.mxos.R;
import com.elsazo.mxos.manager.NetworkManager;
import com.elsazo.mxos.greendao.export.PreferenceService;
import com.elsazo.mxos.modules.account.login.LoginActivity;
import com.elsazo.mxos.network.base.ApiObserver;
import com.elsazo.service.ServiceManager;
import com.elsazo.service.ServiceProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@ServiceProvider(serviceApi = AccountService.class, servicePath = "com.elsazo.mxos.modules.account.AccountServiceImpl")
public class AccountServiceImpl implements AccountService {
    public static final String KEY_MXOS_TOKEN = "key_mxos_token";
    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_SHOP_INFO = "key_shop_info";
    /**
     * Listeners are held weakly. A shop change listener is removed when its screen unregisters it;
     * a collected listener leaves an empty reference that the loops skip.
     */
    private List<WeakReference<LoginListener>> loginListeners = new ArrayList<>();
    private List<WeakReference<ShopChangeListener>> shopChangeListeners = new ArrayList<>();
    /**
     * 单次事件监听者
     */
    private LoginListener loginListener;
    /**
     * An empty token means logged out; isLogin and addHeaderParam both test for it.
     */
    private String accessToken = SpUtils.getInstance().getString(KEY_MXOS_TOKEN, "");
    /**
     * Restored synchronously at construction, and null when nothing was cached under the key.
     */
    private UserInfo userInfo = ServiceManager.getService(PreferenceService.class).getProperty(KEY_USER_INFO);
    /**
     * Holds the shop saved through selectShop in an earlier run, and is null until one is saved.
     */
    private Shop shop = ServiceManager.getService(PreferenceService.class).getProperty(KEY_SHOP_INFO);

    @Override
    public void addHeaderParam(Map<String, String> header) {
        // A null map is ignored. Otherwise the header is always set, empty when logged out, so
        // requests carry it either way.
        if (header != null) {
            if (this.isLogin())
                header.put("Access-Token", this.accessToken);
            else
                header.put("Access-Token", "");
        }
    }

    @Override
    public void clearUserInfo() {
        // Only storage is cleared here: the accessToken, userInfo and shop fields keep their
        // values, which is why logout also calls setAccessToken("") to end the session in memory.
        SpUtils.getInstance().putString(KEY_MXOS_TOKEN, "");
        SpUtils.getInstance().putString("user_id", "");

        // The removal is queued. The cached shop under KEY_SHOP_INFO is left in place.
        ServiceManager.getService(PreferenceService.class).deleteProperty(KEY_USER_INFO);
    }

    @Override
    public Shop getShop() {
        // A chosen shop wins; otherwise the first profile shop is returned, which after
        // refreshUserInfo is the all-shops entry whenever there are two or more shops. Example:
        // shops [A, B] become [All, A, B], so getShop returns All.
        if (shop != null) {
            return shop;
        }

        if (userInfo != null && userInfo.getShops() != null && !userInfo.getShops().isEmpty()) {
            return userInfo.getShops().get(0);
        }

        return null;
    }

    @Override
    public List<Shop> getShopList() {
        // Returns a fresh list, so callers may change it without touching the cached profile. The
        // list is empty when there is no profile or no shops.
        List<Shop> shopList = new ArrayList<>();
        if (userInfo != null && userInfo.getShops() != null) {
            shopList.addAll(userInfo.getShops());
        }
        return shopList;
    }

    @Override
    public String getToken() {
        return this.accessToken;
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(accessToken);
    }

    @Override
    public void login(Context context, LoginListener listener) {
        // Replaces any earlier one-shot listener that has not fired yet.
        loginListener = listener;
        Intent i = new Intent(context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    public void logout(LogoutCallback callback) {
        NetworkManager.getInstance()
                .getApiService()
                .logout()
                .subscribe(new ApiObserver(true) {

                    @Override
                    protected void onFinish() {
                        // Clears the token first, then the stored data, then calls the callback,
                        // so the callback already sees isLogin() as false.
                        AccountServiceImpl.this.setAccessToken("");
                        AccountServiceImpl.this.clearUserInfo();
                        if (callback != null) {
                            callback.onLogout();
                        }
                    }
                });
    }

    @Override
    public void notifyLoginFailed() {
        // The one-shot listener is nulled after firing, so it is told only once; registered
        // listeners stay for later events.
        if (this.loginListener != null) {
            this.loginListener.onLoginFailed();
            this.loginListener = null;
        }
        // An exception from one listener ends the loop, so the listeners after it are not told.
        // The exception is caught and printed instead of reaching the caller.
        try {
            for (WeakReference<LoginListener> listener : loginListeners) {
                LoginListener l = listener.get();
                if (l != null) {
                    l.onLoginFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyLoginSuccess() {
        // Saves whatever token is in memory now, so setAccessToken must be called before this for
        // the login to survive a restart.
        SpUtils.getInstance().putString(KEY_MXOS_TOKEN, accessToken);
        if (this.loginListener != null) {
            this.loginListener.onLoginSuccess();
            this.loginListener = null;
        }
        try {
            for (WeakReference<LoginListener> listener : loginListeners) {
                LoginListener l = listener.get();
                if (l != null) {
                    l.onLoginSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshUserInfo(UserInfoCallback callback) {
        NetworkManager.getInstance()
                .getApiService()
                .getUserInfo()
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onDataObject(@NonNull JSONObject dataObject) {
                        // Replaces the profile in memory at once; the cache write below is only
                        // queued.
                        userInfo = dataObject.toJavaObject(UserInfo.class);
                        List<UserInfo.ShopsBean> shops = userInfo.getShops();
                        // Example: shops [A, B] become [All, A, B], where All has shopId "0" (so
                        // isAllShop() is true) and shopCode set to the localized all-shops text.
                        // With a single shop nothing is added.
                        if (shops != null && shops.size() > 1) {
                            // 多家店铺时 第一项增加全部
                            UserInfo.ShopsBean bean = new UserInfo.ShopsBean();
                            bean.setShopId("0");
                            bean.setShopCode(ResUtil.getString(R.string.mxos_account_all_shop));
                            // Inserts into the list that came from the parsed profile itself, so
                            // that list must accept additions.
                            shops.add(0, bean);
                        }
                        userInfo.setShops(shops);
                        ServiceManager.unregister(PreferenceService.class);
                        // Stores the employee id under user_id, the same key that clearUserInfo
                        // blanks.
                        SpUtils.getInstance().putString("user_id", userInfo.getEmployeeId());
                        // 用户信息缓存
                        ServiceManager.getService(PreferenceService.class).saveProperty(KEY_USER_INFO, userInfo);
                        if (callback != null) {
                            callback.onUserInfoRefreshed(userInfo);
                        }
                    }
                });
    }

    @Override
    public void registerLoginListener(LoginListener listener) {
        // The same listener may be added more than once and is then told once per entry.
        this.loginListeners.add(new WeakReference<>(listener));
    }

    @Override
    public void registerShopChangeListener(ShopChangeListener listener) {
        this.shopChangeListeners.add(new WeakReference<>(listener));
    }

    @Override
    public void unregisterShopChangeListener(ShopChangeListener listener) {
        // Compares by identity and removes every matching entry, using the iterator so that
        // removing while walking does not throw. Passing null also removes entries whose listener
        // has been collected.
        for (Iterator<WeakReference<ShopChangeListener>> it = shopChangeListeners.iterator(); it.hasNext(); ) {
            if (it.next().get() == listener) {
                it.remove();
            }
        }
    }

    @Override
    public void selectShop(Shop shop) {
        // Picking a shop with the current shop's id does nothing: no cache write and no events.
        // Example: with current id "12", a new shop with id "12" returns here.
        if (this.shop != null && Objects.equals(shop.getShopId(), this.shop.getShopId())) {
            return;
        }
        this.shop = shop;
        // 切换店铺信息缓存
        if (shop instanceof UserInfo.ShopsBean) {
            // Only ShopsBean instances are cached, since the stored value must be Serializable.
            // Other Shop types are kept in memory and are still announced to listeners.
            ServiceManager.getService(PreferenceService.class).saveProperty(KEY_SHOP_INFO, (UserInfo.ShopsBean) shop);
        }
        try {
            for (WeakReference<ShopChangeListener> listener : shopChangeListeners) {
                ShopChangeListener l = listener.get();
                if (l != null) {
                    l.onShopChanged(shop);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAccessToken(String token) {
        // Sets the token in memory only; notifyLoginSuccess is what writes it to SpUtils.
        this.accessToken = token;
    }

    @Override
    public String serviceClassPath() {
        // Must match the servicePath in @ServiceProvider above.
        return AccountServiceImpl.class.getName();
    }

    @Override
    public int version() {
        return 1;
    }
}
