package com.alipay.alipaysecuritysdk.common.legacy.lib;

import java.util.concurrent.atomic.AtomicBoolean;

/** Holder of the native library: created once, soLoadFlag set after a successful load. */
public class APSE {
    public static volatile APSE instance;
    public static final AtomicBoolean soLoadFlag = new AtomicBoolean(false);

    public APSE() {
    }
}
