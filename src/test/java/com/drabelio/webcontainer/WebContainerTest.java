/*
 * Exercises WebContainerKit's opening and closing of pages, and WebCActivity's loading, title bar
 * and back handling. It also covers the JS bridge reached through the chrome client's onJsPrompt,
 * and a resource interceptor that resolves host names from a fixed map. Screens come from intents
 * with url and sessionId extras and are built with Robolectric. The kit is a shared singleton, and
 * the title-bar config and the interceptor set here are put back to null after use.
 */
package com.drabelio.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ap.drabelio.hummer.common.RecordManager;
import com.drabelio.builder.R;
import com.drabelio.webcontainer.dns.CustomDnsResourceInterceptor;
import com.drabelio.webcontainer.dns.StaticDnsResolver;
import com.drabelio.webcontainer.dto.TitleBarConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** g4-J1..J4: the web container's kit, H5 screen, JS bridge with its plugins, and custom-DNS fetch. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume before the screen is returned.
     */
    private static WebCActivity start(Intent intent) {
        return Robolectric.buildActivity(WebCActivity.class, intent).setup().get();
    }

    private Intent page(String url, String sessionId) {
        return new Intent(app, WebCActivity.class).putExtra("url", url).putExtra("sessionId", sessionId);
    }

    @Test
    public void openUrlStartsTheScreenForTheOrientationAndTheManagersCloseIt() {
        WebContainerKit kit = WebContainerKit.getInstance();
        kit.init(app);
        Bundle bundle = new Bundle();
        bundle.putString("landscape", "Landscape");
        bundle.putString("sessionId", "s1");
        // The bundle's landscape value picks LandscapeWebCActivity; the three-argument call with
        // no bundle below gets the portrait screen.
        kit.openUrl("https://h5.local/a.html", bundle);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LandscapeWebCActivity.class.getName(), started.getComponent().getClassName());
        kit.openUrl(null, "https://h5.local/b.html", null);
        assertEquals(PortraitWebCActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Building the screen from the started intent registers its URL as an open page.
        // exitSession with the same session id finishes it, but only destroy drops it from
        // isPageExist.
        ActivityController<LandscapeWebCActivity> controller = Robolectric.buildActivity(LandscapeWebCActivity.class, started).setup();
        assertTrue(kit.isPageExist("https://h5.local/a.html"));
        kit.exitSession("s1");
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertFalse(kit.isPageExist("https://h5.local/a.html"));
    }

    @Test
    public void screenLoadsTheOfflineCopyWithUserAgentAndThemedTitleBarAndBacksThroughThePage() {
        WebContainerKit kit = WebContainerKit.getInstance();
        kit.init(app, R.raw.h5_offline);
        TitleBarConfig config = new TitleBarConfig();
        config.titleBarBgColor = Color.RED;
        kit.setTitleBarConfig(config);
        // Only create runs here, and the title-bar config is put back right after, so the red
        // background checked below must already be applied by create.
        ActivityController<WebCActivity> controller = Robolectric.buildActivity(WebCActivity.class,
                page("https://h5.local/index.html", null)).create();
        kit.setTitleBarConfig(null);
        WebCActivity screen = controller.get();
        WebView web = screen.findViewById(R.id.webView);
        assertEquals("file://" + new File(app.getCacheDir(), "h5_offline/h5.local/index.html").getAbsolutePath(),
                shadowOf(web).getLastLoadedUrl());
        // The user agent must end with the fixed suffix, its two leading spaces included.
        assertTrue(web.getSettings().getUserAgentString().endsWith("  AliApp(AP/1.0.0,Language/en) AlipayClient/1.0.0"));
        assertEquals(Color.RED, ((ColorDrawable) screen.findViewById(R.id.h5_title_bar).getBackground()).getColor());
        // The newest entry RecordManager holds is expected to be the WebViewLoadUrl record.
        Map.Entry<String, ?> record = RecordManager.getInstance().getRecords().get(RecordManager.getInstance().getRecords().size() - 1);
        assertEquals("WebViewLoadUrl", record.getKey());

        controller.start().resume();
        // While the page can go back, back goes through goBack once and loads a URL containing
        // "back"; once it cannot, back finishes the screen.
        shadowOf(web).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("back"));
        shadowOf(web).setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** Sends func(param) from the page, as h5_bridge.js does, and returns the reply the page receives. */
    private static JSONObject call(WebCActivity screen, String func, String param) {
        WebView web = screen.findViewById(R.id.webView);
        String message = "{\"func\":\"" + func + "\",\"clientId\":\"" + func + "\",\"param\":" + param + "}";
        // The message arrives as the prompt text, and the JsPromptResult has a no-op handler.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "AlipayJSBridge", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "javascript:AlipayJSBridge._invokeJS(";
        assertTrue(js, js.startsWith(prefix));
        // The argument of _invokeJS is a JSON string literal. After the final ')' is cut off, the
        // first parse yields that string and the second turns it into the reply object.
        JSONObject reply = JSON.parseObject((String) JSON.parse(js.substring(prefix.length(), js.length() - 1)));
        assertEquals(func, reply.getString("clientId"));
        return reply.getJSONObject("param");
    }

    @Test
    public void pageCallsReachEachPluginAndTheRepliesReachInvokeJS() {
        WebContainerKit.getInstance().init(app);
        WebContainerKit.setInstance(new WebContainerKit()); // the screen opened alone, with a kit that no init ran on
        WebCActivity first = start(page("https://h5.local/first.html", "s3"));
        WebView web = first.findViewById(R.id.webView);
        // Progress 100 is expected to inject the script that defines the bridge object on window.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.AlipayJSBridge = {"));

        assertTrue(call(first, "setTitle", "{\"title\":\"Hello\"}").getBooleanValue("success"));
        assertEquals("Hello", ((TextView) first.findViewById(R.id.h5_tv_title)).getText().toString());
        call(first, "hideTitlebar", "{}");
        assertEquals(View.GONE, first.findViewById(R.id.h5_title_bar).getVisibility());
        call(first, "showTitlebar", "{}");
        assertEquals(View.VISIBLE, first.findViewById(R.id.h5_title_bar).getVisibility());
        call(first, "hideBackButton", "{}");
        assertEquals(View.GONE, first.findViewById(R.id.h5_nav_back).getVisibility());
        call(first, "showBackButton", "{}");
        assertEquals(View.VISIBLE, first.findViewById(R.id.h5_nav_back).getVisibility());
        assertTrue(call(first, "queryInsets", "{}").containsKey("top"));

        call(first, "pushWindow", "{\"url\":\"https://h5.local/second.html\"}");
        Intent pushed = shadowOf(app).getNextStartedActivity();
        // The pushed screen carries the pusher's session id.
        assertEquals("s3", pushed.getStringExtra("sessionId"));
        WebCActivity second = start(pushed);
        // popTo with index -1 finishes the second screen, and its resumeParams reach the first,
        // whose next resume loads a URL carrying them.
        assertTrue(call(second, "popTo", "{\"index\":-1,\"resumeParams\":{\"from\":\"second\"}}").getBooleanValue("success"));
        assertTrue(second.isFinishing());
        first.onResume();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("resumeParams"));
        // An index of 3 is refused with success false.
        assertFalse(call(first, "popTo", "{\"index\":3}").getBooleanValue("success"));
        call(first, "popToRoot", "{}");
        // popToRoot on the first screen leaves it open; popWindow then finishes it.
        assertFalse(first.isFinishing());
        call(first, "popWindow", "{\"data\":{\"ok\":1}}");
        assertTrue(first.isFinishing());
    }

    @Test
    public void webViewGetsFetchedThroughTheResolverFollowingARedirect() throws Exception {
        // Port 0 picks a free loopback port. /old answers with a redirect; /new answers with a
        // gzipped body and echoes the request's Host header as X-Host.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/old", exchange -> {
            exchange.getResponseHeaders().add("Location", "/new?q=1");
            // A length of -1 sends the 302 with no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/new", exchange -> {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(("hello " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.getResponseHeaders().add("X-Host", exchange.getRequestHeaders().getFirst("Host"));
            // A length of 0 makes the JDK server send the body chunked.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(zipped.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // StaticDnsResolver maps h5.test to this loopback address, so the request reaches the
            // local server while its URL and Host header keep the name h5.test.
            String ip = server.getAddress().getAddress().getHostAddress();
            WebContainerKit.getInstance().setResourceInterceptor(new CustomDnsResourceInterceptor(
                    new StaticDnsResolver(Collections.singletonMap("h5.test", ip))));
            WebView web = start(page("https://h5.local/dns.html", null)).findViewById(R.id.webView);
            String url = "http://h5.test:" + server.getAddress().getPort() + "/old";
            WebResourceResponse response = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse(url); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Collections.singletonMap("Accept", "text/plain"); }
            });
            assertEquals(200, response.getStatusCode());
            // The charset is dropped from the MIME type. The JDK server sends header names with
            // only the first letter upper case, hence X-host and Content-encoding.
            assertEquals("text/plain", response.getMimeType());
            assertEquals("h5.test:" + server.getAddress().getPort(), response.getResponseHeaders().get("X-host"));
            // The body is handed over already unzipped, so the Content-Encoding header is expected
            // to be gone.
            assertFalse(response.getResponseHeaders().containsKey("Content-encoding"));
            try (InputStream body = response.getData()) {
                // The body names /new?q=1, so the redirect was followed with its query.
                assertEquals("hello /new?q=1", new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // The kit is shared, so the interceptor is removed even when an assertion fails.
            WebContainerKit.getInstance().setResourceInterceptor(null);
            server.stop(0);
        }
    }
}
