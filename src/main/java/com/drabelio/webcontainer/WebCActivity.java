/*
 * Hosts one H5 page in a WebView under a native title bar, built in onCreate in a fixed order:
 * title bar views, then the url and sessionId intent extras, then WebView settings, the H5PageImpl
 * and the first load, then registration with the kit's session and page managers. The
 * WebContainerKit singleton supplies language, title bar styling, debug flag, offline cache,
 * request interceptor and managers throughout. The page reports title, back-availability and
 * title-bar visibility changes back through IWebTitleChange. Plugins drive permission requests and
 * started activities through single stored callbacks. onDestroy undoes the registrations and
 * releases the page and its WebView.
 */
package com.drabelio.webcontainer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.drabelio.hummer.common.RecordManager;
import com.drabelio.builder.R;
import com.drabelio.webcontainer.dns.DrabelioResourceInterceptor;
import com.drabelio.webcontainer.dto.TitleBarConfig;
import com.drabelio.webcontainer.event.ActivityResultEvent;
import com.drabelio.webcontainer.event.BTN_TYPE;
import com.drabelio.webcontainer.event.PermissionGotEvent;
import com.drabelio.webcontainer.event.TitleBtnRenderEvent;
import com.drabelio.webcontainer.plugin.H5PluginCallback;
import com.drabelio.webcontainer.web.H5Page;
import com.drabelio.webcontainer.web.H5PageImpl;
import com.drabelio.webcontainer.web.H5WebChromeClient;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AuthRegistry;
import unnamed.StringOps;

import drabelio.ap.com.toolkit.ui.StatusBarUtil;


public class WebCActivity extends Activity implements View.OnClickListener, IWebTitleChange {

    private static final String TAG = "WebCActivity";
    private static final String API_MODULE_NAME = "AlipayJSBridge";

    private WebView webView;
    private TextView titleView;
    private TextView scanView;
    private TextView helpView;
    private H5PageImpl h5Page;
    private String sessionId;
    private String mURL;

    /**
     * Passed to ActivityCompat.requestPermissions; onRequestPermissionsResult does not compare
     * against it, so every permission result reaches mPermissionCallback.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x15;

    /**
     * Chrome client handed to setWebChromeClient; its title override only delegates, so title
     * handling is the parent's.
     */
    public class MyWebViewClient extends H5WebChromeClient {

        public MyWebViewClient(H5Page h5page) {
            super(h5page);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);

        }
    }


    /**
     * Must run before initView, which passes mURL to H5PageImpl and loadUrl and sessionId to the
     * page; either extra may be null.
     */
    private void initData() {
        mURL = getIntent().getStringExtra("url");
        sessionId = getIntent().getStringExtra("sessionId");
    }


    private void initView() {
        webView = findViewById(R.id.webView);

        // Only the value "no", in any letter case, hides the back button; a missing extra or any
        // other value keeps the layout default.
        String h5_title_back_show = getIntent().getStringExtra("h5_title_back_show");
        if (h5_title_back_show != null) {
            if (h5_title_back_show.equalsIgnoreCase("no")) {
                findViewById(R.id.h5_nav_back).setVisibility(View.GONE);
            }
        }
        // Same rule for the whole title bar: only "no", in any case, hides it.
        String h5_show_title_bar = getIntent().getStringExtra("h5_show_title_bar");
        if (h5_show_title_bar != null && h5_show_title_bar.equalsIgnoreCase("no")) {
            findViewById(R.id.h5_title_bar).setVisibility(View.GONE);
        }
        // Masks the night bits of uiMode: when the night flag is clear, as in light mode, the page
        // gets a white background, and in night mode the WebView keeps its default.
        if ((getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) == 0) {
            webView.setBackgroundColor(Color.WHITE);// 设置背景色
        }
        // 设置useragent
        setUserAgent();
        WebSettings settings = webView.getSettings();

        settings.setDefaultTextEncodingName("utf-8");

        settings.setAllowFileAccess(true);
        // A NullPointerException here is logged and setup continues, leaving JavaScript off for
        // the page.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (NullPointerException e) {
            H5Log.e(TAG, e);
        }
        settings.setDefaultFontSize(16);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Pages on https may load http sub-resources only while the kit's debug flag is set;
        // otherwise the WebView's default mixed-content policy applies.
        if(WebContainerKit.getInstance().isDebug()){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);

        // Built after the settings so it wraps a configured WebView; the title listener routes the
        // page's title, back-state and title-bar changes to this activity's IWebTitleChange
        // methods.
        h5Page = new H5PageImpl(this, webView, mURL);
        // 当前h5page的关联session
        h5Page.setSessionId(sessionId);
        h5Page.setTitleListener(this);
        webView.setWebChromeClient(new MyWebViewClient(h5Page));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                DrabelioResourceInterceptor interceptor = WebContainerKit.getInstance().getResourceInterceptor();
                if (interceptor == null) {
                    return null;
                }
                try {
                    WebResourceResponse response = interceptor.intercept(request);
                    if (response != null) {
                        return response;
                    }
                } catch (Throwable e) {
                    H5Log.w(TAG, "shouldInterceptRequest fallback: " + e.getMessage());
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
                return false;
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                H5Log.d(TAG, "onReceivedClientCertRequest: ");
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                H5Log.d(TAG, "onReceivedHttpAuthRequest: ");
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            // Each error callback logs, records an event with its message through record, then
            // keeps the default handling.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                H5Log.w(TAG, "onReceivedHttpError: " + errorResponse.getReasonPhrase());
                record("WebViewHttpError", errorResponse.getReasonPhrase());
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                H5Log.w(TAG, "onReceivedError: " + error.getDescription());
                record("WebViewError", error.getDescription().toString());
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                H5Log.w(TAG, "onReceivedSslError: " + error.toString());
                // The SSL error is recorded by the description of its primary error code; calling
                // super keeps the default handling, which cancels the load.
                record("WebViewSSLError", SslErrorMsg.getErrorDescriptionByCode(error.getPrimaryError()));
                super.onReceivedSslError(view, handler, error);
            }
        });
        // 加载h5页面
        loadUrl();
    }

    private void loadUrl() {
        // Every load is recorded with the requested URL before the cache lookup.
        record("WebViewLoadUrl", mURL);
        String offlineUrl = WebContainerKit.getInstance().getOfflineManager().getCacheUrl(mURL);
        if (TextUtils.isEmpty(offlineUrl)) {
            webView.loadUrl(mURL);
            H5Log.d(TAG, "load url " + mURL);
        } else {
            String cachedUrl = StringOps.concat2("file://", offlineUrl);
            webView.loadUrl(cachedUrl);
            H5Log.d(TAG, "load url from cache " + cachedUrl);
        }

    }

    /**
     * 通知各个manager当前的状态
     */
    private void notifyMgr() {
        // Mirrors onDestroy: the session manager only sees pages with a non-empty sessionId, and
        // the page manager keys the page by its URL, so a null URL registers nothing there.
        if (!TextUtils.isEmpty(sessionId)) {
            WebContainerKit.getInstance().getSessionManager().registerSessionActivity(sessionId, h5Page);
        }
        if (mURL != null) {
            WebContainerKit.getInstance().getPageManager().enterPage(mURL, h5Page);
        }
    }

    /**
     * 返回url中的query部分
     */
    private String parseParamsUrl(String urlString) {
        Uri uri = Uri.parse(urlString);
        return uri.getQuery();
    }


    private void record(String action, String msg){
        // Passes the message under the key "msg", together with the action name, to the shared
        // RecordManager.
        HashMap<String, String> map = AuthRegistry.mapOf("msg", msg);
        RecordManager.getInstance().record(action, map);
    }

    private void render(View titleBar) {
        // Everything runs inside one try: with no TitleBarConfig set on the kit, the first field
        // read throws, the error is only logged, and the title bar keeps its layout colours.
        try {
            TitleBarConfig config = WebContainerKit.getInstance().getTitleBarConfig();
            titleBar.setBackgroundColor(config.titleBarBgColor);
            titleView.setTextColor(config.titleColor);
            ImageView backBtn = titleBar.findViewById(R.id.h5_nav_back);
            // A configured drawable replaces the back icon; otherwise a non-zero backBtnColor
            // tints the existing one, and zero leaves it untouched.
            if (config.backBtnDrawable != null) {
                backBtn.setImageDrawable(config.backBtnDrawable);
            } else {
                if (config.backBtnColor != 0) {
                    backBtn.getDrawable().setColorFilter(config.backBtnColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
            // The status bar takes the same colour as the title bar.
            StatusBarUtil.setStatusBarColor(this, config.titleBarBgColor);
        } catch (Exception e) {
            H5Log.e(TAG, e);
        }
    }

    private void setUserAgent() {
        // 设置useragent
        WebSettings webSettings = webView.getSettings();
        // The suffix is appended to the WebView's default agent string, so the page sees both; it
        // carries the app's version name twice and a language code.
        String ua = webSettings.getUserAgentString();
        String pkgName = getPackageName();
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            String lang;
            // The kit's language wins; otherwise the first locale of the current configuration is
            // used, for example "en" for an English system locale.
            if (WebContainerKit.getInstance().getLang() != null) {
                lang = WebContainerKit.getInstance().getLang();
            } else {
                lang = getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
            }
            String suffix = "  AliApp(AP/" + pi.versionName + ",Language/" + lang + ") AlipayClient/" + pi.versionName;
            webSettings.setUserAgentString(ua + suffix);
        } catch (PackageManager.NameNotFoundException e) {
            H5Log.e("setUserAgent exception", e);
        }
    }

    private void setupTitleBar() {
        // Runs before initView, so titleView already exists when the page reports its first title.
        final View titleBar = findViewById(R.id.h5_title_bar);
        findViewById(R.id.h5_nav_back).setOnClickListener(this);
        findViewById(R.id.h5_nav_close).setOnClickListener(this);

        titleView = findViewById(R.id.h5_tv_title);
        scanView = findViewById(R.id.btn_h5_scan);
        helpView = findViewById(R.id.btn_h5_help);
        render(titleBar);

        ViewCompat.setOnApplyWindowInsetsListener(titleBar, new OnApplyWindowInsetsListener() {
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                // Only when the app targets API 35 or later and the device also runs it, where
                // windows are drawn edge-to-edge, is the title bar padded down by the stable top
                // inset so it sits below the status bar; the insets are returned unconsumed.
                if (getApplicationInfo().targetSdkVersion >= 35
                        && Build.VERSION.SDK_INT >= 35) {
                    int stableInsets = windowInsetsCompat.getStableInsetTop();
                    titleBar.setPadding(0, stableInsets, 0, 0);
                }
                return windowInsetsCompat;
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Applies the kit's language before super so that every resource lookup in this activity
        // uses it: the process default Locale and LocaleList are set, and the base context is
        // swapped for one built with the new locale. Any failure is ignored and the original
        // context is attached.
        try {
            String lang = WebContainerKit.getInstance().getLang();
            if (lang != null) {
                Locale locale = new Locale(lang);
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);

                Locale.setDefault(locale);

                Configuration config = newBase.getResources().getConfiguration();
                config.setLocales(localeList);
                newBase = newBase.createConfigurationContext(config);
            }
        } catch (Exception ignore) {

        }
        super.attachBaseContext(newBase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        H5Log.d(TAG, "onActivityResult scan result " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 66 reaches mStartActivityCallback; results with any other code get
        // just the default handling.
        if (requestCode == 66) {
            ActivityResultEvent event = new ActivityResultEvent(resultCode, data);

            if (mStartActivityCallback != null) {
                mStartActivityCallback.onResult(event);
            }
        }
    }

    @Override
    public void onBackChange(boolean canGoBack) {
        // Shows the back button only while the page reports history to go back to.
        if (!canGoBack) {
            findViewById(R.id.h5_nav_back).setVisibility(View.GONE);
        } else {
            //顯示返回按鈕
            findViewById(R.id.h5_nav_back).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // 调用h5page的后退方法
        if (h5Page != null) {
            // A true result means the page handled the press itself; only false, or a missing
            // page, lets the default back handling finish the activity.
            boolean skipBack = h5Page.onBack();
            if (!skipBack) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Close always finishes the activity, while the back button goes through onBackPressed so
        // the page gets the first chance.
        if (view.getId() == R.id.h5_nav_close) {
            finish();
        } else if (view.getId() == R.id.h5_nav_back) {
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before views are looked up, title views before the
        // page can report a title, and intent data before initView builds the page.
        super.onCreate(savedInstanceState);
        H5Log.d(TAG, "onCreate url ");
        setContentView(R.layout.drabelio_ac_web_activity);
        setupTitleBar();
        initData();
        initView();
        //通知Mgr
        notifyMgr();
    }

    @Override
    public void onDestroy() {
        // Unregistering mirrors notifyMgr; the page is released before its WebView is destroyed,
        // and the field is cleared afterwards.
        super.onDestroy();
        if (!TextUtils.isEmpty(sessionId)) {
            WebContainerKit.getInstance().getSessionManager().removeSessionActivity(sessionId, h5Page);
        }
        if (mURL != null) {
            WebContainerKit.getInstance().getPageManager().exitPage(mURL);
        }
        h5Page.release();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        H5Log.d(TAG, "onPause configuration locale " + getResources().getConfiguration().locale);
    }

    /**
     * Callback for the latest requestPermissions call; a later call replaces it.
     */
    H5PluginCallback<PermissionGotEvent> mPermissionCallback;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the grant results and this activity are passed on; requestCode and the permission
        // names are not.
        PermissionGotEvent permissionGotEvent = new PermissionGotEvent();
        permissionGotEvent.permission = grantResults;
        permissionGotEvent.context = this;
        if (mPermissionCallback != null) {
            mPermissionCallback.onResult(permissionGotEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is resumed first, then its WebView if it still has one.
        h5Page.onResume();
        if (h5Page.getWebView() != null) {
            h5Page.getWebView().onResume();
        }
    }

    public void onTitleBarRenderEvent(TitleBtnRenderEvent event) {
        // BTN_LEFT fills helpView and reports taps as "indexLeftMenu"; any other type fills
        // scanView and reports "optionMenu" through the page's bridge.
        TextView btn = event.type == BTN_TYPE.BTN_LEFT ? helpView : scanView;
        btn.setVisibility(View.VISIBLE);
        btn.setText(event.title);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty one; "#FF0000" gives opaque red.
        btn.setTextColor(Color.parseColor(event.color));
        btn.setOnClickListener(new View.OnClickListener() {
            String callBackName = BTN_TYPE.BTN_LEFT == event.type ? "indexLeftMenu" : "optionMenu";

            @Override
            public void onClick(View view) {
                h5Page.getBridge().callBackToFun(h5Page, callBackName);
            }
        });
    }

    @Override
    public void onTitleChange(String title) {
        // Titles that arrive before setupTitleBar are dropped, and an empty title keeps the
        // current text.
        if (titleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onTitleVisibilityChange(boolean show) {
        // Hides or shows the whole title bar, back and close buttons included.
        if (!show) {
            findViewById(R.id.h5_title_bar).setVisibility(View.GONE);
        } else {
            findViewById(R.id.h5_title_bar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    /**
     * Stores the callback, then asks for the permissions; the answer arrives in
     * onRequestPermissionsResult.
     */
    public void requestPermissions(String permissions[], H5PluginCallback<PermissionGotEvent> callback) {
        mPermissionCallback = callback;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }


    /**
     * Callback for the latest plugin-started activity; it fires only when that activity was
     * started with request code 66.
     */
    H5PluginCallback<ActivityResultEvent> mStartActivityCallback;

    /**
     * Stores the callback, then starts the activity; a second call before the result arrives
     * replaces the first callback.
     */
    public void startActivityForResult(Intent intent, int requestCode, H5PluginCallback<ActivityResultEvent> callback) {
        mStartActivityCallback = callback;
        startActivityForResult(intent, requestCode);
    }
}
