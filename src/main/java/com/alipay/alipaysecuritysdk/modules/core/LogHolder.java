package com.alipay.alipaysecuritysdk.modules.core;

import com.alipay.alipaysecuritysdk.api.legacy.service.LogService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;

/** The SDK's log service, read as logService or logger (also through the y and util packages). */
public class LogHolder {
    public static final LogService logService = ServiceManager.getService(ServiceManager.DEFAULT_APP_NAME, ServiceManager.TYPE_SERVICE_LOG);
    public static final LogService logger = logService;

    protected LogHolder() {
    }
}
