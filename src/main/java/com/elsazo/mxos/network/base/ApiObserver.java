/*
 * Base RxJava observer that turns a raw JSON response body into typed callbacks. A zero code goes
 * to onDataObject or onDataArray. Codes ErrorMessages recognizes are thrown as ApiException into
 * onError; other codes go straight to onErrorMessage. onError maps each failure type to a code and
 * message and handles a business 401 by logging out and reopening login. onSubscribe calls
 * onStart, and both onError and onComplete end in onFinish.
 */
package com.elsazo.mxos.network.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxbase.app.activity.ActivityStack;
import com.elsazo.mxbase.utils.LogUtil;
import com.elsazo.mxbase.utils.ToastUtil;
import com.elsazo.mxos.AppConfig;
import com.elsazo.mxos.network.ErrorMessages;
import com.elsazo.mxos.modules.account.AccountService;
import com.elsazo.service.ServiceManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public abstract class ApiObserver implements Observer<ResponseBody> {

    /**
     * When true, a 401 is only reported through onErrorMessage, with no logout or login.
     */
    private boolean skipReLogin = false;

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    protected void onDataObject(@NonNull JSONObject object) {
    }

    protected void onDataArray(@NonNull JSONArray array) {
    }

    /**
     * By default the message is shown as a toast in debuggable builds only.
     */
    protected void onErrorMessage(int code, String msg) {
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig.isDebuggable()) {
            ToastUtil.show("debug:" + msg);
        }
    }

    protected void onFinish() {
    }

    protected void onStart() {
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            String response = responseBody.string();
            JSONObject result = JSON.parseObject(response);
            // A body that parses to null is reported as code -1 with an empty message.
            if (result == null) {
                onErrorMessage(-1, "");
            } else {
                // getIntValue gives 0 for a missing key, so a body without a code counts as
                // success.
                int code = result.getIntValue("code");
                if (code == 0) {
                    if (result.containsKey("data")) {
                        Object data = result.get("data");
                        if (data instanceof JSONObject) {
                            onDataObject((JSONObject) data);
                        } else if (data instanceof JSONArray) {
                            onDataArray((JSONArray) data);
                        } else {
                            // Any other data value still hands subclasses an empty object, so
                            // every success reaches one of the data callbacks.
                            LogUtil.log("NetRequest", "response data is null");
                            onDataObject(new JSONObject());
                        }
                    } else {
                        LogUtil.log("NetRequest", "response data is null");
                        onDataObject(new JSONObject());
                    }
                } else {
                    if (ErrorMessages.isValidErrorCode(code)) {
                        // Throwing routes known codes through the catch into onError, which is
                        // where 401 gets its re-login handling.
                        throw new ApiException(code, ErrorMessages.getErrorMessage(code));
                    }
                    String msg = result.getString("msg");
                    onErrorMessage(code, msg);
                }
            }
        } catch (Exception e) {
            // Parse failures and exceptions thrown by subclass callbacks all end up here instead
            // of leaving the observer.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            // 业务异常
            ApiException ex = (ApiException) e;
            if (ex.getErrCode() == 401 && !skipReLogin) {
                // 统一处理未授权事件
                handleUnauthorized(ex.getErrCode(), ex.getErrMsg());
            } else {
                onErrorMessage(ex.getErrCode(), e.getMessage());
            }
        } else if (e instanceof HttpException) {
            // http报错
            HttpException ex = (HttpException) e;
            // HTTP failures report the HTTP status; the timeout, TLS, unknown-host and fallback
            // branches report -1.
            onErrorMessage(ex.code(), e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            // 超时异常
            onErrorMessage(-1, e.getMessage());
        } else if (e instanceof SSLHandshakeException) {
            onErrorMessage(-1, e.getMessage());
        } else if (e instanceof UnknownHostException) {
            // 网络异常
            onErrorMessage(-1, "请检查网络");
        } else {
            onErrorMessage(-1, e.getMessage());
        }

        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    private void handleUnauthorized(int errCode, String errMsg) {
        onErrorMessage(errCode, errMsg);
        AccountService accountService = ServiceManager.getService(AccountService.class);
        // Login starts from the logout completion callback, on whichever activity is on top at
        // that moment. With no activity, nothing opens.
        accountService.logout(() -> {
           Activity activity = ActivityStack.getTopActivity();
           if (activity != null) {
               ServiceManager.getService(AccountService.class).login(activity, null);
           }
        });
    }

    public ApiObserver() {
    }

    public ApiObserver(boolean skipReLogin) {
        this.skipReLogin = skipReLogin;
    }
}
