package com.alipay.edge.legacy.face;

/** Error of the soft-TEE edge bridge, carrying its code. */
public class EdgeException extends Exception {
    private final int errorCode;

    public EdgeException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
