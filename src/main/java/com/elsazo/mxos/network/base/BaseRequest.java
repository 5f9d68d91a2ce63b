/*
 * Helpers for request classes. applySchedulers runs the work on the IO scheduler and delivers
 * results on the Android main thread. The parameter builders add a timestamp, an app id and a
 * signature.
 */
package com.elsazo.mxos.network.base;

import com.elsazo.mxos.network.RequestSigner;
import com.elsazo.mxos.network.ServerTime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {

    protected <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected Map<String, Object> buildParams(String param, Object value) {
        return buildParams(new String[]{param}, new Object[]{value});
    }

    protected Map<String, Object> buildParams(String[] paramKeys, Object[] paramValues) {
        // Null or mismatched arrays give an empty map with no t, appId or sign.
        if (paramKeys == null || paramValues == null || paramKeys.length != paramValues.length) {
            return new HashMap<>();
        }
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < paramKeys.length; i++) {
            params.put(paramKeys[i], paramValues[i]);
        }
        params.put("t", ServerTime.currentTimeMillis());
        params.put("appId", "YOUR_APP_ID");
        // The signature is computed after t and appId are added, so both are part of its input.
        // For example, keys {"id"} and values {5} give id, t, appId and sign.
        params.put("sign", RequestSigner.sign(params));
        return params;
    }

    protected Map<String, Object> signParams(Map<String, Object> params) {
        // Mutates and returns the caller's map, which must therefore be mutable.
        params.put("t", ServerTime.currentTimeMillis());
        params.put("appId", "YOUR_APP_ID");
        params.put("sign", RequestSigner.sign(params));
        return params;
    }

}
