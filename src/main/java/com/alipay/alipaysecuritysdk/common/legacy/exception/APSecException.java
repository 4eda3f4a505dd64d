package com.alipay.alipaysecuritysdk.common.legacy.exception;

/** Checked error of the security SDK, carrying an int code and a message. */
public class APSecException extends Exception {
    private final int errorCode;

    public APSecException(APSecExceptionEnums e) {
        this(e.code, e.msg);
    }

    public APSecException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
