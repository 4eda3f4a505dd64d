package com.alipay.alipaysecuritysdk.common.legacy.config;

/** Region of a configuration; only passed through and logged. */
public class Locale {
}
