package com.alipay.mobile.security.faceauth.circle.protocol;

/** Camera settings a face camera is initialised with. */
public class DeviceSetting {
}
