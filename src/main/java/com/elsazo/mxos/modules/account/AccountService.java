package com.elsazo.mxos.modules.account;

import android.content.Context;

import com.elsazo.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 账号相关服务
 */
public interface AccountService extends IService {

    /**
     * 添加请求数据
     *
     * @param header 请求头
     */
    void addHeaderParam(Map<String, String> header);

    /**
     * 清除用户信息
     */
    void clearUserInfo();

    /**
     * 获取当前店铺
     */
    Shop getShop();

    /**
     * 获取店铺列表
     */
    List<Shop> getShopList();

    /**
     * 获取用户accessToken
     *
     * @return accessToken
     */
    String getToken();

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    UserInfo getUserInfo();

    /**
     * 是否已经登录
     *
     * @return bool
     */
    boolean isLogin();

    /**
     * 登录
     */
    void login(Context context, AccountService.LoginListener listener);

    /**
     * 退出登录
     */
    void logout(LogoutCallback callback);

    /**
     * Login failed. Notifies the one-shot listener passed to login and then every registered
     * listener.
     */
    void notifyLoginFailed();

    /**
     * 登录成功
     */
    void notifyLoginSuccess();

    /**
     * 更新登录用户信息
     */
    void refreshUserInfo(UserInfoCallback callback);

    /**
     * 注册登录事件监听
     */
    void registerLoginListener(LoginListener listener);

    /**
     * 注册店铺切换事件监听
     */
    void registerShopChangeListener(ShopChangeListener listener);

    /**
     * Stops the shop change events to a listener registered before, as its screen goes.
     */
    void unregisterShopChangeListener(ShopChangeListener listener);

    /**
     * 选择店铺，并持久化存储
     */
    void selectShop(Shop shop);

    /**
     * 设置用户access token
     *
     * @param token access token
     */
    void setAccessToken(String token);

    /**
     * Called with the freshly fetched and cached user info.
     */
    interface UserInfoCallback {
        void onUserInfoRefreshed(UserInfo userInfo);
    }

    /**
     * Listener for the end of a login started through login, or registered with
     * registerLoginListener.
     */
    interface LoginListener {
        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 登录失败
         */
        void onLoginFailed();
    }

    /**
     * Called after the logout request finishes and local credentials are cleared.
     */
    interface LogoutCallback {
        void onLogout();
    }

    /**
     * 切换商店事件监听
     */
    interface ShopChangeListener {
        /**
         * 发生切换事件
         */
        void onShopChanged(Shop shop);
    }
}
