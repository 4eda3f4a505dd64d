package com.alipay.alipaysecuritysdk.api.legacy.service;

/** Receives pushed messages of the sync channel. */
public interface SyncListener {
    void onReceiveMessage(String biz, String data);
}
