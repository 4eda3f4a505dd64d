/*
 * Singleton color-label provider whose lookup and update logic lives entirely in native methods.
 * The Java side holds a private constructor, a volatile instance field and a static module
 * reference. Loading the class calls BlockXorUtils.init before any of its native methods can run.
 */
package com.alipay.alipaysecuritysdk.devicecolor.legacy.manager;

import com.alipay.alipaysecuritysdk.modules.core.ColorLabelProvider;
import com.alipay.blueshield.legacy.IDeviceColorModule;

import java.util.Map;

import unnamed.BlockXorUtils;

public class DeviceColorManager implements ColorLabelProvider {
    private static final String COLOR_KEY = "color";
    private static final int SLEEP_SECTION = 50;

    private static IDeviceColorModule deviceColorModule;
    private static volatile DeviceColorManager mInstance;

    static {
        BlockXorUtils.init();
    }

    private DeviceColorManager() {
    }

    public static native DeviceColorManager getInstance();

    private native boolean isSwitchClose(int strategy);


    @Override
    public native String getColorLabel(int strategy, String bizToken, Map<String, String> ext);

    @Override
    public native void updateColorLabel(String bizToken, String colorLabel);

    private native void updateColorLabelDegradation(String bizToken, String colorLabel);
}
