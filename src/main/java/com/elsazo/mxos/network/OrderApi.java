/*
 * Wraps three POST endpoints that each take an OrderListQueryForm. A form is turned into a
 * fastjson JSONObject of its bean properties, signed by the inherited signParams and posted. Each
 * call returns the Observable after applySchedulers.
 */
package com.elsazo.mxos.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxos.modules.order.model.OrderListQueryForm;
import com.elsazo.mxos.network.base.BaseRequest;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Order list requests, each sent with a query form.
 */
public class OrderApi extends BaseRequest {

    interface Api {
        @POST("api/order/list")
        Observable<ResponseBody> getReportList(@Body Map<String, Object> params);

        @POST("api/order/count")
        Observable<ResponseBody> getOrderCount(@Body Map<String, Object> params);

        @POST("api/order/tab/count")
        Observable<ResponseBody> getBackOrderList(@Body Map<String, Object> params);
    }

    private final Api api;

    public OrderApi(Retrofit retrofit) {
        api = retrofit.create(Api.class);
    }

    public Observable<ResponseBody> getReportList(OrderListQueryForm form) {
        return applySchedulers(api.getReportList(form(form)));
    }

    public Observable<ResponseBody> getOrderCount(OrderListQueryForm form) {
        return applySchedulers(api.getOrderCount(form(form)));
    }

    public Observable<ResponseBody> getBackOrderList(OrderListQueryForm form) {
        return applySchedulers(api.getBackOrderList(form(form)));
    }

    /**
     * The form's fields as signed parameters.
     */
    private Map<String, Object> form(Object form) {
        // JSON.toJSON gives a JSONObject for a bean, so the cast holds for the forms passed here;
        // an object that converts to an array or a plain value would throw ClassCastException.
        return signParams((JSONObject) JSON.toJSON(form));
    }
}
