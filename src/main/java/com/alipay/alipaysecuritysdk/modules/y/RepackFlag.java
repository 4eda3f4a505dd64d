package com.alipay.alipaysecuritysdk.modules.y;

/** Set when the package is found repacked; init then skips InitTask. */
public class RepackFlag {
    public static volatile boolean isRepacked;
}
