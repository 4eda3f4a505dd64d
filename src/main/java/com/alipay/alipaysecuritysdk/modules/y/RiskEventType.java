package com.alipay.alipaysecuritysdk.modules.y;

/** Kinds of risk events the SDK reports. */
public enum RiskEventType {
    UC_RDS_APK_VERIFY
}
