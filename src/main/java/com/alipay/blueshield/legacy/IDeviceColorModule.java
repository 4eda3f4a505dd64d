package com.alipay.blueshield.legacy;

/** Device colour module type. */
public interface IDeviceColorModule {
}
