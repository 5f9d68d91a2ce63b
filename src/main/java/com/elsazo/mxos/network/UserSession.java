/*
 * Wraps ten POST endpoints for the logged-in user's purchase orders. Calls keyed by a single id or
 * number build their map with buildParams(key, value). The save, pay and back calls take a form,
 * convert it to a fastjson JSONObject and sign it with signParams. Every method returns the
 * Retrofit Observable after applySchedulers, so work starts only on subscription.
 */
package com.elsazo.mxos.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxos.modules.order.info.model.net.OrderReportBackForm;
import com.elsazo.mxos.modules.order.info.model.net.OrderReportPayForm;
import com.elsazo.mxos.modules.order.info.model.net.OrderReportSaveForm;
import com.elsazo.mxos.network.base.BaseRequest;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The logged-in user's purchase requests: counts, orders and what creating one needs.
 */
public class UserSession extends BaseRequest {

    /**
     * Retrofit turns this into an implementation in the constructor; each method posts its map as
     * the body to its path.
     */
    interface Api {
        @POST("api/purchase/counts")
        Observable<ResponseBody> getPurchaseCounts(@Body Map<String, Object> params);

        @POST("api/order/info")
        Observable<ResponseBody> getReportInfo(@Body Map<String, Object> params);

        @POST("api/order/save")
        Observable<ResponseBody> saveReport(@Body Map<String, Object> params);

        @POST("api/order/pay")
        Observable<ResponseBody> reportPay(@Body Map<String, Object> params);

        @POST("api/order/back")
        Observable<ResponseBody> reportBack(@Body Map<String, Object> params);

        @POST("api/order/delete")
        Observable<ResponseBody> deleteReport(@Body Map<String, Object> params);

        @POST("api/order/receive")
        Observable<ResponseBody> receiveOrder(@Body Map<String, Object> params);

        @POST("api/template/list")
        Observable<ResponseBody> getBuyTemplateList(@Body Map<String, Object> params);

        @POST("api/material/list")
        Observable<ResponseBody> getMaterialList(@Body Map<String, Object> params);

        @POST("api/reason/list")
        Observable<ResponseBody> getReasonList(@Body Map<String, Object> params);
    }

    private final Api api;

    public UserSession(Retrofit retrofit) {
        api = retrofit.create(Api.class);
    }

    public Observable<ResponseBody> getPurchaseCounts(String shopId) {
        return applySchedulers(api.getPurchaseCounts(buildParams("shopId", shopId)));
    }

    public Observable<ResponseBody> getReportInfo(String orderId) {
        // deleteReport and receiveOrder send the same single orderId key as this call, only to
        // other paths.
        return applySchedulers(api.getReportInfo(buildParams("orderId", orderId)));
    }

    public Observable<ResponseBody> saveReport(OrderReportSaveForm form) {
        // The three form calls are the only ones here whose parameters go through signParams.
        return applySchedulers(api.saveReport(form(form)));
    }

    public Observable<ResponseBody> reportPay(OrderReportPayForm form) {
        return applySchedulers(api.reportPay(form(form)));
    }

    public Observable<ResponseBody> reportBack(OrderReportBackForm form) {
        return applySchedulers(api.reportBack(form(form)));
    }

    public Observable<ResponseBody> deleteReport(String orderId) {
        return applySchedulers(api.deleteReport(buildParams("orderId", orderId)));
    }

    public Observable<ResponseBody> receiveOrder(String orderId) {
        return applySchedulers(api.receiveOrder(buildParams("orderId", orderId)));
    }

    /**
     * The buy templates of a shop.
     */
    public Observable<ResponseBody> getBuyTemplateList(String shopId) {
        return applySchedulers(api.getBuyTemplateList(buildParams("shopId", shopId)));
    }

    public Observable<ResponseBody> getMaterialList(String templateId) {
        return applySchedulers(api.getMaterialList(buildParams("templateId", templateId)));
    }

    public Observable<ResponseBody> getReasonList(int reasonType) {
        // reasonType is sent as a boxed Integer.
        return applySchedulers(api.getReasonList(buildParams("reasonType", reasonType)));
    }

    private Map<String, Object> form(Object form) {
        // Does the same conversion as in OrderApi, so the cast needs a form that fastjson turns
        // into an object rather than an array or a plain value.
        return signParams((JSONObject) JSON.toJSON(form));
    }
}
