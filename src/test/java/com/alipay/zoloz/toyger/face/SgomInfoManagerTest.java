package com.alipay.zoloz.toyger.face;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.face.legacy.APDID;
import com.alipay.alipaysecuritysdk.face.legacy.APSign;

import java.util.HashMap;
import java.util.Map;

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
        ConfigCenter.getInstance().sgomEnabled = true;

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
    }
}
