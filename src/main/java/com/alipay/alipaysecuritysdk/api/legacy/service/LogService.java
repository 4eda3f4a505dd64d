/*
 * Log sink that the SDK's LogHolder gets from ServiceManager; d, i, w and e take a tag and a
 * message, a throwable or both.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service;

public interface LogService extends ThirdPartyService {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, Throwable throwable);

    void e(String tag, String msg);

    void e(String tag, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);
}
