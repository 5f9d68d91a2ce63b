package com.elsazo.mxos.network.base;

/**
 * An error the server answered with its code.
 */
public class ApiException extends RuntimeException {

    private final int errCode;

    public ApiException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return getMessage();
    }
}
