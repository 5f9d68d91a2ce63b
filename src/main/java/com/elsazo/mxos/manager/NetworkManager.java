/*
 * Builds one OkHttp client and one Retrofit instance per base URL and exposes four API wrappers
 * made from it. getInstance compares the stored base URL with EnvSwitch on every call and rebuilds
 * everything when they differ, so callers should fetch API objects through it rather than keep
 * them. Each request first passes an interceptor that adds the account's headers and feeds the
 * response's Date header to ServerTime, then a network logger set to its BODY level.
 */
package com.elsazo.mxos.manager;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.elsazo.mxbase.utils.LogUtil;
import com.elsazo.mxos.modules.account.AccountService;
import com.elsazo.mxos.network.ApiService;
import com.elsazo.mxos.network.EnvSwitch;
import com.elsazo.mxos.network.OrderApi;
import com.elsazo.mxos.network.ReportApi;
import com.elsazo.mxos.network.ServerTime;
import com.elsazo.mxos.network.UserSession;
import com.elsazo.mxos.network.log.HttpLoggingInterceptor;
import com.elsazo.service.ServiceManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The requests to the server of the current environment. Every request carries the account's
 * headers; the server's clock is read from each response.
 */
public class NetworkManager {

    /**
     * Guarded by getInstance's lock; it is replaced, never reset, when the environment changes.
     */
    private static NetworkManager instance;

    private final String baseUrl;
    private final ApiService apiService;
    private final UserSession userSession;
    private final OrderApi orderApi;
    private final ReportApi reportApi;

    /**
     * The manager for the current environment, made anew when the environment changes.
     */
    public static synchronized NetworkManager getInstance() {
        String baseUrl = EnvSwitch.getBaseUrl();
        // A changed base URL builds a new manager on the next call; an unchanged one reuses the
        // existing manager.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new NetworkManager(baseUrl);
        }
        return instance;
    }

    private NetworkManager(String baseUrl) {
        this.baseUrl = baseUrl;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                (code, message) -> LogUtil.log(String.format("NetRequest(%s)", code), message), true);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Map<String, String> headers = new HashMap<>();
                    // Headers are gathered anew for each request, so account changes apply without
                    // rebuilding the client.
                    ServiceManager.getService(AccountService.class).addHeaderParam(headers);
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        // header replaces any header of the same name that the call already set.
                        request.header(header.getKey(), header.getValue());
                    }
                    Response response = chain.proceed(request.build());
                    // A missing or unparsable Date header yields null and leaves ServerTime
                    // unchanged.
                    Date date = response.headers().getDate("Date");
                    if (date != null) {
                        ServerTime.update(date.getTime());
                    }
                    return response;
                })
                .addNetworkInterceptor(logging)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = new ApiService(retrofit);
        userSession = new UserSession(retrofit);
        orderApi = new OrderApi(retrofit);
        reportApi = new ReportApi(retrofit);
    }

    public ApiService getApiService() {
        return apiService;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public OrderApi getOrderApi() {
        return orderApi;
    }

    public ReportApi getReportApi() {
        return reportApi;
    }
}
