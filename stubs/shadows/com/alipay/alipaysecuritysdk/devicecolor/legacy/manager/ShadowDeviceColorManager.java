// Stands in for the native half of DeviceColorManager (libAPSE_LEGACY_8.0.0, not to be had): a
// colour label is a digest of the strategy, the business token, the extra parameters and the app
// package.
package com.alipay.alipaysecuritysdk.devicecolor.legacy.manager;

import com.alipay.alipaysecuritysdk.modules.core.SdkContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AppUtils;

@Implements(value = DeviceColorManager.class, isInAndroidSdk = false)
public class ShadowDeviceColorManager {
    @Implementation
    protected static synchronized DeviceColorManager getInstance() {
        DeviceColorManager instance = ReflectionHelpers.getStaticField(DeviceColorManager.class, "mInstance");
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(DeviceColorManager.class);
            ReflectionHelpers.setStaticField(DeviceColorManager.class, "mInstance", instance);
        }
        return instance;
    }

    @Implementation
    protected String getColorLabel(int strategy, String bizToken, Map<String, String> ext) {
        String data = strategy + "|" + bizToken + "|" + (ext == null ? "{}" : new TreeMap<>(ext))
                + "|" + SdkContext.getInstance().context.getPackageName();
        try {
            return AppUtils.encodeHex(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
