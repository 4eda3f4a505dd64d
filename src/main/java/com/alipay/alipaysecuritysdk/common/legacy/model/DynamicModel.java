/*
 * Carries one dynamic-detection instruction as string fields and answers which uploads it asks
 * for. jsonObject2DynamicModel builds it from a fastjson object in one of two shapes. With full
 * keys, the values bind straight onto the JSONField-annotated fields. With short keys, they are
 * first renamed through a static map that getNameMap fills once. Numeric settings stay strings
 * until a getter turns them into ints with fixed fallbacks, and the is... predicates combine those
 * ints with resultType and dynamicConfig.
 */
package com.alipay.alipaysecuritysdk.common.legacy.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alipay.alipaysecuritysdk.modules.core.LogHolder;
import com.alipay.alipaysecuritysdk.modules.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.OperationTypes;

public class DynamicModel {
    /**
     * Full JSON keys bound to the public fields below; every one except dynamicData and resultType
     * also has a short KEY_ABBR_ form.
     */
    public static final String KEY_ADYNAMIC_SWI = "aDynamicSwi";
    public static final String KEY_DEPENDENCY_MODE = "dependencyMode";
    public static final String KEY_DYNAMIC_CMD = "dynamicCmd";
    public static final String KEY_DYNAMIC_CONFIG = "dynamicConfig";
    public static final String KEY_DYNAMIC_DATA = "dynamicData";
    public static final String KEY_DYNAMIC_EXPIRE = "dynamicExpire";
    public static final String KEY_DYNAMIC_INTERVAL = "dynamicInterval";
    public static final String KEY_DYNAMIC_NUM = "dynamicNum";
    public static final String KEY_DYNAMIC_OS = "os";
    public static final String KEY_DYNAMIC_TRACE = "dynamicTrace";
    public static final String KEY_OPERATION_TYPES = "operationTypes";
    public static final String KEY_RESULT_TYPE = "resultType";
    public static final String KEY_VM_CODE = "vmCode";
    public static final String KEY_VM_CODE64 = "vmCode64";
    /**
     * Command modes compared against getCmd(); of these, only MODE_APDID and MODE_DVM_APDID are
     * read inside this class.
     */
    public static final int MODE_APDID = 3;
    public static final int MODE_DVM = 5;
    public static final int MODE_DVM_APDID = 6;
    public static final int MODE_DVM_DJY = 10;
    public static final int MODE_DVM_DJYSIGN = 11;
    public static final int MODE_DVM_ENVID = 7;
    public static final int MODE_DYN = 0;
    public static final int MODE_ENVID = 4;
    public static final int MODE_MAPS = 2;
    public static final int MODE_VM = 1;
    /**
     * Values matched against resultType by isApdidUpload and isDynUpload.
     */
    private static final String TYPE_DYNAMIC = "dynamic";
    private static final String TYPE_MIX = "mix";
    /**
     * Built on first use by getNameMap and then shared by every caller.
     */
    private static Map<String, String> ABBR_NAME_MAP = null;
    /**
     * Short keys; the presence of "t" is what marks a payload as abbreviated in
     * jsonObject2DynamicModel.
     */
    public static final String KEY_ABBR_DYNAMIC_OS = "o";
    public static final String KEY_ABBR_DYNAMIC_TRACE = "t";
    public static final String KEY_ABBR_DYNAMIC_NUM = "n";
    public static final String KEY_ABBR_DYNAMIC_INTERVAL = "i";
    public static final String KEY_ABBR_ADYNAMIC_SWI = "s";
    public static final String KEY_ABBR_DYNAMIC_CMD = "c";
    public static final String KEY_ABBR_DYNAMIC_CONFIG = "m";
    public static final String KEY_ABBR_DYNAMIC_EXPIRE = "e";
    public static final String KEY_ABBR_DEPENDENCY_MODE = "d";
    public static final String KEY_ABBR_OPERATION_TYPES = "ot";
    public static final String KEY_ABBR_VM_CODE = "vc";
    public static final String KEY_ABBR_VM_CODE64 = "v6";

    @JSONField(name = KEY_DEPENDENCY_MODE)
    public String dependencyMode;

    @JSONField(name = KEY_OPERATION_TYPES)
    public OperationTypes operationTypes;


    @JSONField(name = KEY_VM_CODE)
    public String vmCode;

    @JSONField(name = KEY_VM_CODE64)
    public String vmCode64;

    @JSONField(name = KEY_DYNAMIC_DATA)
    public String dynamicData;

    /**
     * Has no JSONField annotation and no short key, so the abbreviated parsing path never sets it.
     */
    public String appName;

    @JSONField(name = KEY_DYNAMIC_OS)
    public String os;

    @JSONField(name = KEY_RESULT_TYPE)
    public String resultType;

    @JSONField(name = KEY_DYNAMIC_TRACE)
    public String dynamicTrace;

    @JSONField(name = KEY_DYNAMIC_NUM)
    public String dynamicNum;

    @JSONField(name = KEY_DYNAMIC_INTERVAL)
    public String dynamicInterval;

    @JSONField(name = KEY_ADYNAMIC_SWI)
    public String aDynamicSwi;

    @JSONField(name = KEY_DYNAMIC_CMD)
    public String dynamicCmd;

    @JSONField(name = KEY_DYNAMIC_CONFIG)
    public String dynamicConfig;


    @JSONField(name = KEY_DYNAMIC_EXPIRE)
    public String dynamicExpire;

    // Maps abbreviated JSON keys to the full field names
    private static synchronized Map<String, String> getNameMap() {
        // Synchronized as a whole, so no caller sees the map before it is filled.
        if (null == ABBR_NAME_MAP) {
            synchronized (DynamicModel.class) {
                if (null == ABBR_NAME_MAP) {
                    ABBR_NAME_MAP = new HashMap<String, String>();
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_OS, KEY_DYNAMIC_OS);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_TRACE, KEY_DYNAMIC_TRACE);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_NUM, KEY_DYNAMIC_NUM);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_INTERVAL, KEY_DYNAMIC_INTERVAL);
                    ABBR_NAME_MAP.put(KEY_ABBR_ADYNAMIC_SWI, KEY_ADYNAMIC_SWI);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_CMD, KEY_DYNAMIC_CMD);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_CONFIG, KEY_DYNAMIC_CONFIG);
                    ABBR_NAME_MAP.put(KEY_ABBR_DYNAMIC_EXPIRE, KEY_DYNAMIC_EXPIRE);
                    ABBR_NAME_MAP.put(KEY_ABBR_DEPENDENCY_MODE, KEY_DEPENDENCY_MODE);
                    ABBR_NAME_MAP.put(KEY_ABBR_OPERATION_TYPES, KEY_OPERATION_TYPES);
                    ABBR_NAME_MAP.put(KEY_ABBR_VM_CODE, KEY_VM_CODE);
                    ABBR_NAME_MAP.put(KEY_ABBR_VM_CODE64, KEY_VM_CODE64);
                }
            }
        }
        return ABBR_NAME_MAP;
    }

    /**
     * Returns null in three cases: a null or empty object, an object carrying neither
     * "dynamicTrace" nor "t", or a failed binding, which is only logged.
     */
    public static DynamicModel jsonObject2DynamicModel(JSONObject jsonModel) {
        DynamicModel dynaModel = null;
        if (null != jsonModel && 0 != jsonModel.size()) {
            try {
                if (jsonModel.containsKey(DynamicModel.KEY_DYNAMIC_TRACE)) {
                    // Full-key payload: fastjson binds it directly by the JSONField names.
                    dynaModel = jsonModel.toJavaObject(DynamicModel.class);
                } else if (jsonModel.containsKey(DynamicModel.KEY_ABBR_DYNAMIC_TRACE)) {
                    JSONObject toTransObj = new JSONObject();
                    Map<String, String> nameMap = getNameMap();
                    // Copies only keys found in the short-key map, under their full names, and
                    // drops anything else. Example: {"t":"x","c":"3","resultType":"mix"} becomes
                    // {"dynamicTrace":"x","dynamicCmd":"3"}, so even a full key is lost here and
                    // resultType stays null.
                    for (Map.Entry<String, Object> entry : jsonModel.entrySet()) {
                        String key = entry.getKey();
                        if (nameMap.containsKey(key)) {
                            toTransObj.put(nameMap.get(key), entry.getValue());
                        }
                    }
                    dynaModel = toTransObj.toJavaObject(DynamicModel.class);
                }
            } catch (Exception e) {
                LogHolder.logService.e("djy_dy", "dynamicDetectingController: " + e);
            }
        }
        return dynaModel;
    }


    public String getAppName() {
        return this.appName;
    }

    /**
     * Passes 0 as the fallback to StringUtils.toIntOrDefault, the same number as MODE_DYN.
     */
    public int getCmd() {
        return StringUtils.toIntOrDefault(this.dynamicCmd, 0);
    }

    public String getCmdString() {
        return StringUtils.nullToEmpty(this.dynamicCmd);
    }

    /**
     * Fallback -1; no check in this class reads the expiry.
     */
    public int getExpire() {
        return StringUtils.toIntOrDefault(this.dynamicExpire, -1);
    }

    /**
     * Fallback -1 makes a missing interval fail the >= 0 test in isDynUpload, isMapsUpload and
     * isVmUpload.
     */
    public int getInterval() {
        return StringUtils.toIntOrDefault(this.dynamicInterval, -1);
    }

    public OperationTypes getOperationTypes() {
        return this.operationTypes;
    }

    public String getOs() {
        return StringUtils.nullToEmpty(this.os);
    }

    /**
     * Fallback -1; isDynUpload requires a value above 0.
     */
    public int getSwitch() {
        return StringUtils.toIntOrDefault(this.aDynamicSwi, -1);
    }

    public String getTrace() {
        return StringUtils.nullToEmpty(this.dynamicTrace);
    }

    /**
     * Example: resultType null and dynamicCmd "6" gives true; resultType "dynamic" with the same
     * cmd gives false. Payloads parsed from short keys never set resultType, so only the cmd
     * decides for them.
     */
    public boolean isApdidUpload() {
        // A null resultType counts like "mix" here, but not in isDynUpload.
        return (null == this.resultType || TYPE_MIX.equals(this.resultType)) && (MODE_APDID == getCmd() || MODE_DVM_APDID == getCmd());
    }

    /**
     * Needs switch > 0, interval >= 0 and resultType "mix" or "dynamic". Example: aDynamicSwi "1",
     * dynamicInterval "0", resultType "dynamic" gives true; drop the interval and the -1 fallback
     * makes it false.
     */
    public boolean isDynUpload() {
        if (getSwitch() > 0 && getInterval() >= 0) {
            if (TYPE_MIX.equals(this.resultType) || TYPE_DYNAMIC.equals(this.resultType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the raw string, so any non-empty dynamicCmd counts, whatever getCmd() makes of it.
     */
    public boolean isDynamicCheck() {
        return !StringUtils.isEmpty(this.dynamicCmd);
    }

    /**
     * Same test as isVmUpload: a non-negative interval and a non-empty dynamicConfig; neither
     * reads the cmd.
     */
    public boolean isMapsUpload() {
        return getInterval() >= 0 && !StringUtils.isEmpty(this.dynamicConfig);
    }

    public boolean isVmUpload() {
        return getInterval() >= 0 && !StringUtils.isEmpty(this.dynamicConfig);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
