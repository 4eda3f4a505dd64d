package com.alipay.alipaysecuritysdk.modules.common;

/** A security component that starts on demand: init() gives 0 when it is ready. */
public interface SecurityComponent {
    int init();
}
