/*
 * Builds a scene risk result as a JSON string. It holds the app's APDID token, the scene code, a
 * signature from APSign.getColorInfo over token, scene and caller sign, and that signed factor
 * itself.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APSceneRisk {
    public static final String KEY_SCENE = "solutionRiskCode";
    public static final String KEY_SIGN = "signature";
    public static final String KEY_SIGN_FACTOR = "signFactor";
    public static final String KEY_TOKEN = "apdidToken";

    /**
     * Uses strategy 0.
     */
    public static String getSceneRisk(String apdidAppKey, int scene, String bizToken, String sign, Map<String, String> ext) throws APSecException {
        return getSceneRisk(0, apdidAppKey, scene, bizToken, sign, ext);
    }


    public static String getSceneRisk(int strategy, String apdidAppKey, int scene, String bizToken, String sign, Map<String, String> ext) throws APSecException {
        JSONObject result = new JSONObject();
        // Token lookup may throw CONTEXT_NULL or start a re-init; a null token becomes "" so the
        // factor never starts with "null".
        String apdidToken = APDID.getApdidToken(apdidAppKey);
        if (apdidToken == null) {
            apdidToken = "";
        }
        // Plain concatenation: token "abc", scene 7, sign "k" gives "abc7k"; a null sign appends
        // the text "null".
        String signFactor = apdidToken + scene + sign;
        String signature = APSign.getColorInfo(strategy, bizToken, signFactor, ext);
        if (signature == null) {
            signature = "";
        }
        try {
            result.put(KEY_TOKEN, apdidToken);
            result.put(KEY_SCENE, scene);
            result.put(KEY_SIGN, signature);
            result.put(KEY_SIGN_FACTOR, signFactor);
            return result.toString();
        } catch (JSONException e) {
            // A JSONException from put is mapped to SCENE_RISK_BUILD_RESULT_ERR.
            throw new APSecException(APSecExceptionEnums.SCENE_RISK_BUILD_RESULT_ERR);
        }
    }

    public static void initSceneRisk(String appName, Map<String, String> inputParams) throws APSecException {
        // The listener ignores its outcome, so only exceptions thrown by initToken reach the
        // caller.
        APDID.initToken(appName, inputParams, new InitResultListener() {
            @Override
            public void onResult(Boolean success, TokenResult result, String code) {
            }
        });
    }
}
