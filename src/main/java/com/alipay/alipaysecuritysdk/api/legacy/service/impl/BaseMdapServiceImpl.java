/*
 * Logging-only MdapService: both upload methods write a line to logcat under the tag "mdap" and
 * always return true, without sending anything elsewhere.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service.impl;

import android.util.Log;

import com.alipay.alipaysecuritysdk.api.legacy.service.MdapService;

import java.util.Map;

public class BaseMdapServiceImpl implements MdapService {
    private static void onBaseMdap(String logKey, String logId, String caseId, String bizType, Map<String, String> mapParam, String... param) {
        // logId appears under the label "caseId" and caseId under "seedId"; concatenating the
        // param array prints the array reference, not its elements.
        Log.i("mdap", "onBaseMdap " + "key : " + logKey + " caseId : " + logId + " seedId : " + caseId + " bizType : " + bizType + " mapParam : " + mapParam + " param : " + param);
    }

    @Override
    public <T> boolean uploadEvent(String logKey, String logId, int eventCode, Map<String, T> params) {
        Log.i("mdap", "uploadContentDetectResult work " + logKey + "-" + logId + " - " + eventCode + " - " + params);
        return true;
    }

    @Override
    public boolean uploadMdap(String logKey, String logId, String caseId, String bizType, Map<String, String> mapParam, String... param) {
        // Takes at most the first three params, each prefixed by "-"; for example {"a","b"} gives
        // "-a-b" and any fourth element is ignored.
        StringBuffer stringBuffer = new StringBuffer();
        if (param != null && param.length > 0) {
            stringBuffer.append("-").append(param[0]);
        }

        if (param != null && param.length > 1) {
            stringBuffer.append("-").append(param[1]);
        }

        if (param != null && param.length > 2) {
            stringBuffer.append("-").append(param[2]);
        }

        Log.i("mdap", "uploadMdap caseid =" + logId + " -bizType = " + bizType + " -params " + stringBuffer.toString());
        onBaseMdap(logKey, logId, caseId, bizType, mapParam, param);
        return true;
    }
}
