package com.alipay.alipaysecuritysdk.common.legacy.model;

/** Result of a token init: success flag, the token and the init return code. */
public interface InitResultListener {
    void onResult(Boolean success, TokenResult result, String code);
}
