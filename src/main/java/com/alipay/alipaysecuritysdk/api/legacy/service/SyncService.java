/*
 * Platform push channel; a listener added here receives pushed messages through SyncListener.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service;

/** Platform push channel. */
public interface SyncService extends ThirdPartyService {
    void addListener(SyncListener listener);

    void registerBiz();

    void onResume();

    void onStop();
}
