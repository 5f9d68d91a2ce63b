/*
 * Wraps nine POST endpoints for account, app and statistics calls. Each public method packs its
 * arguments into a parameter map with the inherited buildParams. It then calls the matching
 * Retrofit method and returns that Observable after applySchedulers, so no request runs until it
 * is subscribed. Requests that share a shop and time range build their map through range.
 */
package com.elsazo.mxos.network;

import com.elsazo.mxos.network.base.BaseRequest;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account, app and statistics requests.
 */
public class ApiService extends BaseRequest {

    /**
     * Retrofit builds an implementation of this interface in the constructor; each method posts
     * its map as the request body to the given path, relative to the Retrofit base URL.
     */
    interface Api {
        @POST("api/user/login")
        Observable<ResponseBody> login(@Body Map<String, Object> params);

        @POST("api/user/password/update")
        Observable<ResponseBody> updatePassword(@Body Map<String, Object> params);

        @POST("api/user/password/modify")
        Observable<ResponseBody> modifyPassword(@Body Map<String, Object> params);

        @POST("api/user/logout")
        Observable<ResponseBody> logout(@Body Map<String, Object> params);

        @POST("api/user/info")
        Observable<ResponseBody> getUserInfo(@Body Map<String, Object> params);

        @POST("api/app/version")
        Observable<ResponseBody> getAppVersion(@Body Map<String, Object> params);

        @POST("api/statistic/rank")
        Observable<ResponseBody> getSaleRank(@Body Map<String, Object> params);

        @POST("api/statistic/categories")
        Observable<ResponseBody> getCategories(@Body Map<String, Object> params);

        @POST("api/statistic/shop/sale")
        Observable<ResponseBody> getShopSaleList(@Body Map<String, Object> params);
    }

    private final Api api;

    public ApiService(Retrofit retrofit) {
        api = retrofit.create(Api.class);
    }

    public Observable<ResponseBody> login(String username, String password) {
        // Keys and values are paired by index, so both arrays must list them in the same order.
        return applySchedulers(api.login(buildParams(new String[]{"username", "password"}, new Object[]{username, password})));
    }

    public Observable<ResponseBody> updatePassword(String password) {
        return applySchedulers(api.updatePassword(buildParams("password", password)));
    }

    public Observable<ResponseBody> modifyPassword(String account, String oldPassword, String newPassword) {
        return applySchedulers(api.modifyPassword(buildParams(new String[]{"account", "oldPassword", "newPassword"},
                new Object[]{account, oldPassword, newPassword})));
    }

    public Observable<ResponseBody> logout() {
        // The empty arrays pass no arguments; logout, getUserInfo and getAppVersion all post
        // whatever map buildParams makes from no pairs.
        return applySchedulers(api.logout(buildParams(new String[0], new Object[0])));
    }

    public Observable<ResponseBody> getUserInfo() {
        return applySchedulers(api.getUserInfo(buildParams(new String[0], new Object[0])));
    }

    public Observable<ResponseBody> getAppVersion() {
        return applySchedulers(api.getAppVersion(buildParams(new String[0], new Object[0])));
    }

    public Observable<ResponseBody> getSaleRank(String shopId, String startTime, String endTime, int pageIndex, int pageSize) {
        // pageIndex and pageSize go in as boxed Integers, not as strings.
        return applySchedulers(api.getSaleRank(buildParams(new String[]{"shopId", "startTime", "endTime", "pageIndex", "pageSize"},
                new Object[]{shopId, startTime, endTime, pageIndex, pageSize})));
    }

    public Observable<ResponseBody> getCategories(String shopId, String startTime, String endTime) {
        return applySchedulers(api.getCategories(range(shopId, startTime, endTime)));
    }

    public Observable<ResponseBody> getShopSaleList(String shopId, String startTime, String endTime) {
        return applySchedulers(api.getShopSaleList(range(shopId, startTime, endTime)));
    }

    /**
     * Package-private and shared by getCategories and getShopSaleList, so both send the same three
     * keys; null arguments are handed to buildParams as they are.
     */
    Map<String, Object> range(String shopId, String startTime, String endTime) {
        return buildParams(new String[]{"shopId", "startTime", "endTime"}, new Object[]{shopId, startTime, endTime});
    }
}
