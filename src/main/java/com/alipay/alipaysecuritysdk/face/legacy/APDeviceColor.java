/*
 * Static entry points that return a device color label for an app name. Each overload throws
 * CONTEXT_NULL while SdkContext is uninitialized and BIZTOKEN_NULL for an empty name. Otherwise it
 * hands the name to DeviceColorManager's getColorLabel as its bizToken, filling in strategy 0 and
 * a null ext map when these are not given. The first three overloads forward to the five-argument
 * one, which repeats the checks and logs its own entry line.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.devicecolor.legacy.manager.DeviceColorManager;
import com.alipay.alipaysecuritysdk.modules.core.LogHolder;
import com.alipay.alipaysecuritysdk.modules.core.SdkContext;
import com.alipay.alipaysecuritysdk.modules.core.StringUtils;

import java.util.Map;

public class APDeviceColor {
    /**
     * The log shows IN #2 and then IN #5 for one call.
     */
    public static String getColorLabel(String appName) throws APSecException {
        LogHolder.logService.i("SEC_SDK-devicecolor", "getColorLabel IN #2");
        if (!SdkContext.getInstance().isInited()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (!StringUtils.isEmpty(appName)) {
            return getColorLabel(0, appName, null);
        } else {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
    }

    /**
     * Uses SdkContext's bizToken as the name; if it is empty, the five-argument overload throws
     * BIZTOKEN_NULL.
     */
    public static String getColorLabel() throws APSecException {
        LogHolder.logService.i("SEC_SDK-devicecolor", "getColorLabel IN #1");
        if (SdkContext.getInstance().isInited()) {
            return getColorLabel(0, SdkContext.getInstance().bizToken, null);
        }
        throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
    }

    /**
     * Like the one-argument form but keeps the given strategy; ext stays null.
     */
    public static String getColorLabel(int strategy, String appName) throws APSecException {
        LogHolder.logService.i("SEC_SDK-devicecolor", "getColorLabel IN #3");
        if (!SdkContext.getInstance().isInited()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (!StringUtils.isEmpty(appName)) {
            return getColorLabel(strategy, appName, null);
        } else {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
    }

    public static String getColorLabel(String appName, Map<String, String> ext) throws APSecException {
        LogHolder.logService.i("SEC_SDK-devicecolor", "getColorLabel IN #4");
        if (!SdkContext.getInstance().isInited()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (!StringUtils.isEmpty(appName)) {
            // Calls the manager directly with strategy 0, so only "IN #4" is logged.
            return DeviceColorManager.getInstance().getColorLabel(0, appName, ext);
        } else {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
    }

    /**
     * The only overload that passes a caller-chosen strategy through; the name goes into the
     * manager's bizToken parameter.
     */
    public static String getColorLabel(int strategy, String appName, Map<String, String> ext) throws APSecException {
        LogHolder.logService.i("SEC_SDK-devicecolor", "getColorLabel IN #5");
        if (!SdkContext.getInstance().isInited()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        } else if (!StringUtils.isEmpty(appName)) {
            return DeviceColorManager.getInstance().getColorLabel(strategy, appName, ext);
        } else {
            throw new APSecException(APSecExceptionEnums.BIZTOKEN_NULL);
        }
    }
}
