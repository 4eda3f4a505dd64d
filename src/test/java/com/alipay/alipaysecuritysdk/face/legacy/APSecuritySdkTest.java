package com.alipay.alipaysecuritysdk.face.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.api.legacy.service.MdapService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.SyncListener;
import com.alipay.alipaysecuritysdk.api.legacy.service.SyncService;
import com.alipay.alipaysecuritysdk.api.legacy.service.impl.BaseLogServiceImpl;
import com.alipay.alipaysecuritysdk.api.legacy.service.impl.BaseMdapServiceImpl;
import com.alipay.alipaysecuritysdk.common.legacy.config.Configuration;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.model.DynamicModel;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;
import com.alipay.alipaysecuritysdk.common.legacy.tool.DownloadTool;
import com.alipay.alipaysecuritysdk.modules.core.SdkContext;
import com.alipay.deviceid.legacy.SgomInfoClient;
import com.alipay.edge.legacy.face.EdgeException;
import com.alipay.edge.legacy.impl.EdgeNativeBridge;
import com.alipay.softtee.component.MIComponent;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** g1-J1..J9: the device-security SDK, from init to token, label, signature, scene risk, dynamic command, services, download and soft-TEE. */
@RunWith(RobolectricTestRunner.class)
public class APSecuritySdkTest {
    private static final Context context = RuntimeEnvironment.getApplication();

    /** A platform push service, as a host app would plug it in. */
    public static class RecordingSync implements SyncService {
        static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        public void addListener(SyncListener listener) { calls.add("addListener"); }
        public void registerBiz() { calls.add("registerBiz"); }
        public void onResume() { calls.add("onResume"); }
        public void onStop() { calls.add("onStop"); }
    }

    private static void init(String appName) {
        APSecuritySdk.getInstance().init(context, appName, "biz-" + appName);
    }

    @Test
    public void bootstrapAppliesStagedServicesAndConfiguration() {
        ServiceManager.setServiceClass("j1", ServiceManager.TYPE_SERVICE_SYNC, RecordingSync.class.getName());
        Configuration conf = Configuration.createConfiguration("https://gateway.test/", Configuration.ENV_MODE_ONLINE);
        APSecuritySdk sdk = APSecuritySdk.getInstance().mdapServiceClassName(BaseMdapServiceImpl.class.getName()).configuration(conf);
        sdk.init(context, "j1", "biz-j1");
        sdk.onResume();
        sdk.onStop();

        assertTrue(sdk.hasInited("j1"));
        assertSame(conf, GlobalConfig.getConfiguration("j1"));
        assertEquals("biz-j1", SdkContext.getInstance().bizToken);
        assertTrue(ServiceManager.getService("j1", ServiceManager.TYPE_SERVICE_MDAP) instanceof BaseMdapServiceImpl);
        assertEquals(Arrays.asList("addListener", "registerBiz", "onResume", "onStop"), RecordingSync.calls);
    }

    @Test
    public void tokenIsRefusedBeforeInitAndDeliveredAfter() throws Exception {
        Context saved = SdkContext.getInstance().context;
        SdkContext.getInstance().context = null;
        try {
            APDID.getApdidToken("j2");
            fail();
        } catch (APSecException e) {
            assertEquals(APSecExceptionEnums.CONTEXT_NULL.code, e.getErrorCode());
        } finally {
            SdkContext.getInstance().context = saved;
        }

        init("j2");
        BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(1);
        APDID.initToken("j2", Collections.singletonMap("userId", "7"), (ok, result, code) -> results.add(new Object[]{ok, result, code}));
        Object[] answer = results.poll(10, TimeUnit.SECONDS);

        String token = ((TokenResult) answer[1]).apdidToken;
        assertEquals(true, answer[0]);
        assertEquals("0", answer[2]);
        assertEquals(64, token.length());
        assertEquals(token, APDID.getApdidToken("j2"));
        assertEquals(token, APDID.getTokenResult("j2").apdidToken);
    }

    @Test
    public void colourLabelFollowsTheBusinessToken() throws Exception {
        init("j3");
        String label = APDeviceColor.getColorLabel("biz-a");

        assertEquals(label, APDeviceColor.getColorLabel(0, "biz-a", null));
        assertNotEquals(label, APDeviceColor.getColorLabel("biz-b"));
        try {
            APDeviceColor.getColorLabel(0, "", null);
            fail();
        } catch (APSecException e) {
            assertEquals(APSecExceptionEnums.BIZTOKEN_NULL.code, e.getErrorCode());
        }
    }

    @Test
    public void signatureAndSgomInfoDependOnTheirInput() throws Exception {
        init("j4");
        String sign = APSign.getColorInfo("biz-j4", "content", null);
        SgomInfoClient.SgomResult sgom = SgomInfoClient.getInstance(context).updateSgomInfo(0x10, Collections.singletonMap("k", "v"));

        assertEquals(sign, APSign.getColorInfo(0, "biz-j4", "content", null));
        assertNotEquals(sign, APSign.getColorInfo("biz-j4", "other", null));
        assertEquals(0, sgom.resCode);
        assertEquals(APSign.preColorInfo(0x10, Collections.singletonMap("k", "v")), sgom.resInfo);
        assertNotEquals(sgom.resInfo, APSign.preColorInfo(0x10, "k=w"));
    }

    @Test
    public void sceneRiskBundlesTokenSceneAndSignature() throws Exception {
        init("j5");
        JSONObject risk = JSONObject.parseObject(APSceneRisk.getSceneRisk("j5", 12, "biz-j5", "s", null));

        String token = risk.getString("apdidToken");
        assertEquals(64, token.length());
        assertEquals(12, risk.getIntValue("solutionRiskCode"));
        assertEquals(token + "12s", risk.getString("signFactor"));
        assertEquals(APSign.getColorInfo(0, "biz-j5", token + "12s", null), risk.getString("signature"));
    }

    @Test
    public void dynamicCommandIsParsedFromAbbreviatedKeys() throws Exception {
        init("j6");
        BlockingQueue<DynamicModel> models = new ArrayBlockingQueue<>(2);
        APDynamic.process("j6", "{\"t\":\"trace-1\",\"c\":\"3\",\"i\":\"0\",\"m\":\"maps\",\"zz\":1}", models::add);
        DynamicModel model = models.poll(10, TimeUnit.SECONDS);
        APDynamic.process("j6", "{\"dynamicCmd\":\"3\"}", none -> models.add(none == null ? new DynamicModel() : none));

        assertEquals("j6", model.getAppName());
        assertEquals("trace-1", model.getTrace());
        assertEquals(DynamicModel.MODE_APDID, model.getCmd());
        assertTrue(model.isApdidUpload() && model.isMapsUpload());
        assertNull(models.poll(10, TimeUnit.SECONDS).dynamicCmd);
    }

    @Test
    public void registryFallsBackToLogcatAndLoadsNamedServices() {
        assertTrue(ServiceManager.getService("j7", ServiceManager.TYPE_SERVICE_LOG) instanceof BaseLogServiceImpl);
        assertNull(ServiceManager.getService("j7", ServiceManager.TYPE_SERVICE_MDAP));

        ServiceManager.setServiceClass("j7", ServiceManager.TYPE_SERVICE_MDAP, BaseMdapServiceImpl.class.getName());
        MdapService mdap = ServiceManager.getService("j7", ServiceManager.TYPE_SERVICE_MDAP);
        assertTrue(mdap.uploadMdap("key", "id", "case", "biz", null, "a", "b"));
    }

    @Test
    public void downloadReadsTheBodyFromALoopbackServer() throws Exception {
        byte[] body = "device config".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cfg", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
            assertTrue(Arrays.equals(body, DownloadTool.readFileFromUrl(url + "/cfg")));
            assertNull(DownloadTool.readFileFromUrl(url + "/missing"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void softTeeComponentInitsOnceAndReports() {
        MIComponent component = new MIComponent();

        assertEquals(0, component.init());
        assertTrue(component.initialized);
        assertTrue(ShadowLog.getLogsForTag("SEC_SDK-stat").stream().anyMatch(l -> l.msg.contains("stee|core_init|") && l.msg.contains("stee_rtv=0")));

        EdgeNativeBridge.failure = new EdgeException(-7, "enable failed");
        try {
            MIComponent broken = new MIComponent();
            assertEquals(-7, broken.init());
            assertFalse(broken.initialized);
        } finally {
            EdgeNativeBridge.failure = null;
        }
    }
}
