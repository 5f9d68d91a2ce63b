/*
 * Each of the two methods posts a shop id and a time range to its endpoint and returns the
 * Observable after applySchedulers.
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
 * The report tab's requests: the business statistics and the sales trend of a shop and range.
 */
public class ReportApi extends BaseRequest {

    interface Api {
        @POST("api/report/statistic")
        Observable<ResponseBody> getStatistic(@Body Map<String, Object> params);

        @POST("api/report/trend")
        Observable<ResponseBody> getSaleTrend(@Body Map<String, Object> params);
    }

    private final Api api;

    public ReportApi(Retrofit retrofit) {
        api = retrofit.create(Api.class);
    }

    public Observable<ResponseBody> getStatistic(String shopId, String startTime, String endTime) {
        return applySchedulers(api.getStatistic(range(shopId, startTime, endTime)));
    }

    public Observable<ResponseBody> getSaleTrend(String shopId, String startTime, String endTime) {
        return applySchedulers(api.getSaleTrend(range(shopId, startTime, endTime)));
    }

    /**
     * Uses the same three keys as the range helper in ApiService; since it is kept private here, a
     * key change must be made in both places.
     */
    private Map<String, Object> range(String shopId, String startTime, String endTime) {
        return buildParams(new String[]{"shopId", "startTime", "endTime"}, new Object[]{shopId, startTime, endTime});
    }
}
