/*
 * Runnable that runs one init pass for an app name and hands the outcome to an optional listener.
 * It calls init and then reads the token result for the same app. It substitutes a degrade token
 * when the token is blank, then reports the elapsed time since the startTime the creator passed
 * in.
 */
package com.alipay.alipaysecuritysdk.apdid.legacy.manager;

import com.alipay.alipaysecuritysdk.api.legacy.service.LogService;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;
import com.alipay.alipaysecuritysdk.modules.core.StringUtils;
import com.alipay.alipaysecuritysdk.modules.core.StatReporter;
import com.alipay.alipaysecuritysdk.modules.core.LogHolder;

import java.util.Map;

public class InitCallbackTask implements Runnable {

    public final ApdidManager manager;
    public final String appName;
    public final Map params;
    public final boolean flagInit;
    public final boolean flagResult;
    public final InitResultListener listener;
    public final long startTime;

    public InitCallbackTask(ApdidManager manager, String appName, Map params, boolean flagInit, boolean flagResult, InitResultListener listener, long startTime) {
        this.manager = manager;
        this.appName = appName;
        this.params = params;
        this.flagInit = flagInit;
        this.flagResult = flagResult;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Uses the singleton from getInstance() for init, while the token lookup below goes
        // through the stored manager field; the int code is later passed to the listener as a
        // string and logged.
        int result = ApdidManager.getInstance().init(appName, params, flagInit);

        // Must run after init so that the result reflects the init pass just made; flagResult is
        // forwarded unchanged.
        TokenResult tokenResult = manager.getTokenResult(appName, flagResult);
        if (tokenResult == null) {
            // no result cached for this app: the listener gets the degrade token below
            tokenResult = new TokenResult();
        }
        LogService logService = LogHolder.logger;
        logService.i("SEC_SDK-apdid", "callback finished, apdid token :" + tokenResult.apdidToken);
        if (listener != null) {
            // Covers null and whitespace-only tokens, including the empty TokenResult created
            // above.
            if (StringUtils.isBlank(tokenResult.apdidToken)) {
                tokenResult.apdidToken = ApdidManager.genDegradeToken(manager.mContext, appName);
            }
            // The first argument is always true whatever code init returned; the caller tells
            // outcomes apart by the third argument.
            listener.onResult(true, tokenResult, String.valueOf(result));
        }

        logService.i("SEC_SDK-apdid", "callback finished, return code:" + result);

        // Elapsed time in milliseconds; for example, a startTime 1500 ms before this line reports
        // "1500".
        StatReporter.report("client_init", "callback_time", String.valueOf(System.currentTimeMillis() - startTime));
    }
}
