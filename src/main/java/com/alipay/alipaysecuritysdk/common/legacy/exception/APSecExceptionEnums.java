/*
 * Each constant pairs a negative code with its message; APSecException copies both, so
 * getErrorCode gives -1 for CONTEXT_NULL.
 */
package com.alipay.alipaysecuritysdk.common.legacy.exception;

/** Error codes with their messages. */
public enum APSecExceptionEnums {
    CONTEXT_NULL(-1, "context is null, init the SDK first"),
    BIZTOKEN_NULL(-2, "bizToken is null"),
    SCENE_RISK_BUILD_RESULT_ERR(-3, "scene risk result build error");

    public final int code;
    public final String msg;

    APSecExceptionEnums(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
