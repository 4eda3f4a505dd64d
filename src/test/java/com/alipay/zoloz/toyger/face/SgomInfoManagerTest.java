package com.alipay.zoloz.toyger.face;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.face.legacy.APDID;
import com.alipay.alipaysecuritysdk.face.legacy.APSign;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigCenter;

/** g2a-J8: the device-risk bridge starts the security SDK and hands on its token, signature and SGOM info. */
@RunWith(RobolectricTestRunner.class)
public class SgomInfoManagerTest {

    @Test
    public void initSdkThenTokenSignAndSgomUpdate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String app = context.getPackageName();
        Map<String, String> config = new HashMap<>();
        config.put("tenantId", "tenant-1");
        config.put("nearXGatewayUrl", "https://gateway.test/mgw.htm");
        loadConfig(context, "{\"sgomEnabled\":true}");

        SgomInfoManager.initSDK(context, config);
        String token = "";
        for (int i = 0; i < 100 && token.isEmpty(); i++) {
            Thread.sleep(50);
            token = SgomInfoManager.getToken(app);
        }

        assertEquals("https://gateway.test/mgw.htm", GlobalConfig.getConfiguration(app).gateway);
        assertEquals(64, token.length());
        assertEquals(APDID.getApdidToken(app), token);
        assertEquals(APSign.getColorInfo("YOUR_APP_KEY", "frame", null), SgomInfoManager.getSign("frame"));
        assertEquals(APSign.preColorInfo(0x21, ""), SgomInfoManager.update(0x21, null));
        loadConfig(context, "{\"sgomEnabled\":false}");
        assertEquals("", SgomInfoManager.update(0x21, null));
    }

    /** Loads a config file through ConfigCenter, as the framework start does with the configPath preference. */
    private static void loadConfig(Context context, String json) throws Exception {
        File file = new File(context.getFilesDir(), "config.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        CountDownLatch loaded = new CountDownLatch(1);
        ConfigCenter.getInstance().loadAsync(context, file.getPath(), framework -> loaded.countDown());
        loaded.await(10, TimeUnit.SECONDS);
    }
}
