/*
 * Passes a dynamic-info string for an app to DynamicDetector, throwing CONTEXT_NULL if SdkContext
 * is not initialized. One overload detects on the caller's thread. The listener overload wraps the
 * same inputs in a DynamicProcessTask and submits it to ExecutorManager's shared executor.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.model.DynamicProcessListener;
import com.alipay.alipaysecuritysdk.modules.core.DynamicDetector;
import com.alipay.alipaysecuritysdk.modules.core.DynamicProcessTask;
import com.alipay.alipaysecuritysdk.modules.core.ExecutorManager;
import com.alipay.alipaysecuritysdk.modules.core.LogHolder;
import com.alipay.alipaysecuritysdk.modules.core.SdkContext;

public class APDynamic {
    public static void process(String appName, String dynamicInfo) throws APSecException {
        LogHolder.logService.i("SEC_SDK-dynamic", "process IN #1");
        if (SdkContext.getInstance().isInited()) {
            DynamicDetector.getInstance().detect(appName, dynamicInfo);
            return;
        }
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }

    public static void process(String appName, String dynamicInfo, DynamicProcessListener processListener) throws APSecException {
        LogHolder.logService.i("SEC_SDK-dynamic", "process IN #2");
        if (SdkContext.getInstance().isInited()) {
            DynamicDetector detector = DynamicDetector.getInstance();
            ExecutorManager executorManager = ExecutorManager.getInstance();
            DynamicProcessTask task = new DynamicProcessTask(detector, appName, dynamicInfo, processListener);
            // The listener goes into the task; this method itself never calls it.
            executorManager.executor.execute(task);
            return;
        }
        // An uninitialized context throws without notifying the listener.
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }
}
