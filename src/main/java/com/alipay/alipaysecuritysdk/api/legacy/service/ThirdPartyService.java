package com.alipay.alipaysecuritysdk.api.legacy.service;

/** Marker of every pluggable service that ServiceManager loads by class name. */
public interface ThirdPartyService {
}
