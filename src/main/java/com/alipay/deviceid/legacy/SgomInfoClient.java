/*
 * Lazily creates one shared client, then hands a strategy code and an optional parameter map,
 * flattened to a string, to APSign.preColorInfo, wrapping its reply or error code in a result
 * object. getInstance needs a non-null context on the first call; later calls return the same
 * instance whatever context they pass.
 */
package com.alipay.deviceid.legacy;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.face.legacy.APSign;
import com.alipay.alipaysecuritysdk.modules.util.LogHolder;
import com.alipay.alipaysecuritysdk.modules.util.StringUtils;

import java.util.Map;

import unnamed.Logger3;

public class SgomInfoClient {
    private static SgomInfoClient mInstance;
    /**
     * resCode stays 0 on success; after an APSecException it holds that error code and resInfo
     * stays empty.
     */
    public static class SgomResult {
        public int resCode;
        public String resInfo;
    }


    /**
     * The context is only checked, never stored; a null throws before mInstance is set, so a later
     * call can retry.
     */
    private SgomInfoClient(Context context) {
        if (context == null) {
            Logger3.error("SgomInfoClient initialization error: context is null.");
            throw new NullPointerException();
        }
    }

    public static SgomInfoClient getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SgomInfoClient.class) {
                // Rechecked under the class lock so two racing first calls build only one
                // instance.
                if (mInstance == null) {
                    mInstance = new SgomInfoClient(context);
                }
            }
        }
        return mInstance;
    }

    public SgomResult updateSgomInfo(int updateStrategy, Map<String, String> sgomParamsMap) {
        // The strategy is logged in hex, so 17 appears as "11".
        LogHolder.logService.i("SEC_SDK-apdid", "updateSgomInfo called, action:" + Integer.toHexString(updateStrategy));
        SgomResult sgomExtInfo = new SgomResult();
        sgomExtInfo.resCode = 0;
        sgomExtInfo.resInfo = "";
        String sgomParamsStr = "";
        // A null or empty map sends an empty string.
        if (sgomParamsMap != null && !sgomParamsMap.isEmpty()) {
            sgomParamsStr = StringUtils.mapToString(sgomParamsMap);
        }

        LogHolder.logService.i("SEC_SDK-apdid", "prepare color info will called, params:" + sgomParamsStr);
        try {
            String sgomResultInfo = APSign.preColorInfo(updateStrategy, sgomParamsStr);
            sgomExtInfo.resInfo = sgomResultInfo;
            LogHolder.logService.i("SEC_SDK-apdid", "prepare color info called, return info:" + sgomResultInfo);
        } catch (APSecException e) {
            LogHolder.logService.i("SEC_SDK-apdid", "prepare color info called with exception, exception msg: " + e.getMessage());
            sgomExtInfo.resCode = e.getErrorCode();
        }
        return sgomExtInfo;
    }

}
