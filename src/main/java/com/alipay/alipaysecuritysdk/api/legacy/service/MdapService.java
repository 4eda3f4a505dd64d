/*
 * Uploads analytics events to the platform; each upload call reports its outcome as a boolean.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service;

import java.util.Map;

/** Platform event upload (MDAP). */
public interface MdapService extends ThirdPartyService {
    <T> boolean uploadEvent(String logKey, String logId, int eventCode, Map<String, T> params);

    /**
     * Extra string values can follow the parameter map as varargs.
     */
    boolean uploadMdap(String logKey, String logId, String caseId, String bizType, Map<String, String> mapParam, String... param);
}
