package com.alipay.alipaysecuritysdk.common.legacy.model;

/** Device token holder. */
public class TokenResult {
    public String apdidToken;
}
