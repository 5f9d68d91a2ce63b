package com.elsazo.mxos.network;

/**
 * Local messages for the error codes the app explains itself.
 */
public final class ErrorMessages {

    public static boolean isValidErrorCode(int code) {
        return code == -1 || code == 401;
    }

    public static String getErrorMessage(int code) {
        switch (code) {
            case 401:
                return "登录已失效，请重新登录";
            case -1:
            default:
                return "网络异常，请稍后重试";
        }
    }
}
