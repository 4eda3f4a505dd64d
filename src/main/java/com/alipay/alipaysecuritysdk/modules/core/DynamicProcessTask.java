/*
 * Wraps one dynamic detection as a Runnable for the SDK executor. All inputs are fixed at
 * construction. run passes appName and dynamicInfo to DynamicDetector.detect and hands the model,
 * which may be null, to the listener on the executor thread.
 */
package com.alipay.alipaysecuritysdk.modules.core;

import com.alipay.alipaysecuritysdk.common.legacy.model.DynamicModel;
import com.alipay.alipaysecuritysdk.common.legacy.model.DynamicProcessListener;

/** Runs one detection on the executor, then tells the listener. */
public class DynamicProcessTask implements Runnable {
    private final DynamicDetector detector;
    private final String appName;
    private final String dynamicInfo;
    private final DynamicProcessListener listener;

    public DynamicProcessTask(DynamicDetector detector, String appName, String dynamicInfo, DynamicProcessListener listener) {
        this.detector = detector;
        this.appName = appName;
        this.dynamicInfo = dynamicInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        DynamicModel model = detector.detect(appName, dynamicInfo);
        // With a null listener the detection still runs and logs, but its result is dropped.
        if (listener != null) {
            listener.onProcessFinish(model);
        }
    }
}
