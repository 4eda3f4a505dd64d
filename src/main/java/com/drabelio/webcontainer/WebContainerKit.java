/*
 * Process-wide holder for the web container: a single instance, replaceable through setInstance,
 * keeps the session, page and offline managers, the plugin manager, title bar styling, language,
 * debug flag and request interceptor that the page activities read through getInstance. init must
 * run first. It stores the context that openUrl(String, Bundle) and the null-context case of the
 * other openUrl rely on, registers the built-in plugins and prepares the offline package. openUrl
 * picks a portrait, landscape or auto activity from the bundle's "landscape" value and starts it
 * in a new task with the URL and bundle as extras. release and exitSession tear down sessions and
 * the offline manager.
 */
package com.drabelio.webcontainer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabelio.webcontainer.dns.DrabelioResourceInterceptor;
import com.drabelio.webcontainer.dto.TitleBarConfig;
import com.drabelio.webcontainer.env.H5Environment;
import com.drabelio.webcontainer.mgr.H5OfflineManager;
import com.drabelio.webcontainer.mgr.H5PageManager;
import com.drabelio.webcontainer.mgr.H5PluginManager;
import com.drabelio.webcontainer.mgr.H5SessionManager;
import com.drabelio.webcontainer.plugin.H5PopToPlugin;
import com.drabelio.webcontainer.plugin.impl.H5HideBackPlugin;
import com.drabelio.webcontainer.plugin.impl.H5HideTitleBarPlugin;
import com.drabelio.webcontainer.plugin.impl.H5PopToRootPlugin;
import com.drabelio.webcontainer.plugin.impl.H5PopupPlugin;
import com.drabelio.webcontainer.plugin.impl.H5PushPlugin;
import com.drabelio.webcontainer.plugin.impl.H5QueryInsetskPlugin;
import com.drabelio.webcontainer.plugin.impl.H5SetTitlePlugin;
import com.drabelio.webcontainer.plugin.impl.H5ShowBackPlugin;
import com.drabelio.webcontainer.plugin.impl.H5ShowTitleBarPlugin;

import java.util.HashMap;

public class WebContainerKit {

    private static final String TAG = "WebContainerKit";
    /**
     * Codes returned by calcOrientation; calcIntent maps auto to WebCActivity and any other or
     * unknown code to the portrait activity.
     */
    private static final int ORIENTATION_AUTO = 0;
    private static final int ORIENTATION_LANDSCAPE = 1;
    private static final int ORIENTATION_PORTRAIT = 2;

    private static WebContainerKit instance = new WebContainerKit();

    private boolean isDebug;

    /**
     * Volatile because WebViews read it from shouldInterceptRequest, which runs off the main
     * thread, while setResourceInterceptor may be called from elsewhere; null means no
     * interception.
     */
    private volatile DrabelioResourceInterceptor resourceInterceptor;

    private Intent calcIntent(Context ctx, Bundle data) {
        int orientation = calcOrientation(data);

        Intent target = null;
        switch (orientation) {
            case ORIENTATION_LANDSCAPE:
                target = new Intent(ctx, LandscapeWebCActivity.class);
                break;
            case ORIENTATION_PORTRAIT:
                target = new Intent(ctx, PortraitWebCActivity.class);
                break;
            case ORIENTATION_AUTO:
                target = new Intent(ctx, WebCActivity.class);
                break;
            default:
                target = new Intent(ctx, PortraitWebCActivity.class);
                break;
        }
        return target;
    }

    private int calcOrientation(Bundle data) {
        // The bundle key "landscape" holds the mode; a null bundle, a missing key or an
        // unrecognised value all give portrait. Example: "AUTO" gives ORIENTATION_AUTO,
        // "Landscape" gives ORIENTATION_LANDSCAPE, and "yes" gives ORIENTATION_PORTRAIT.
        if (data == null || !data.containsKey("landscape")) {
            return ORIENTATION_PORTRAIT;
        }

        String orientation = data.getString("landscape");
        if ("landscape".equalsIgnoreCase(orientation)) {
            return ORIENTATION_LANDSCAPE;
        }

        if ("auto".equalsIgnoreCase(orientation)) {
            return ORIENTATION_AUTO;
        }

        return ORIENTATION_PORTRAIT;
    }

    public static WebContainerKit getInstance() {
        return instance;
    }

    /**
     * Assigns pluginManager here, so getPluginManager returns null until init runs, and init
     * replaces any manager passed earlier to setPluginManager.
     */
    private void initPlugins() {
        pluginManager = H5PluginManager.getInstance();
        pluginManager.registerPlugin(new H5PushPlugin());
        pluginManager.registerPlugin(new H5PopToPlugin());
        pluginManager.registerPlugin(new H5PopupPlugin());
        pluginManager.registerPlugin(new H5PopToRootPlugin());
        pluginManager.registerPlugin(new H5SetTitlePlugin());
        pluginManager.registerPlugin(new H5HideBackPlugin());
        pluginManager.registerPlugin(new H5ShowBackPlugin());
        pluginManager.registerPlugin(new H5QueryInsetskPlugin());
        pluginManager.registerPlugin(new H5ShowTitleBarPlugin());
        pluginManager.registerPlugin(new H5HideTitleBarPlugin());
    }

    public static void setInstance(WebContainerKit instance) {
        WebContainerKit.instance = instance;
    }

    private H5SessionManager sessionManager = new H5SessionManager();
    private H5PageManager pageManager = new H5PageManager();
    private H5OfflineManager offlineManager = new H5OfflineManager();
    private TitleBarConfig titleBarConfig;
    /**
     * Starts empty; setData swaps in the caller's map itself rather than copying it.
     */
    private HashMap data = new HashMap();
    private Context mContext;
    private H5PluginManager pluginManager;
    private String lang;


    public void exitPage(String url) {
        pageManager.exitPage(url);
    }

    /**
     * Ends the session in the session manager, then releases its resources and the whole offline
     * manager through release(sessionId).
     */
    public void exitSession(String sessionId) {
        sessionManager.exitSession(sessionId);
        release(sessionId);
    }

    public Context getContext() {
        return mContext;
    }

    public HashMap getData() {
        return data;
    }

    public String getLang() {
        return lang;
    }

    public H5OfflineManager getOfflineManager() {
        return offlineManager;
    }

    public H5PageManager getPageManager() {
        return pageManager;
    }

    public H5PluginManager getPluginManager() {
        return pluginManager;
    }

    public DrabelioResourceInterceptor getResourceInterceptor() {
        return resourceInterceptor;
    }

    public H5SessionManager getSessionManager() {
        return sessionManager;
    }

    public TitleBarConfig getTitleBarConfig() {
        return titleBarConfig;
    }

    /**
     * The offline package id is handed over before the offline manager's init, so it is in place
     * when that init runs; init(Context) passes 0.
     */
    public void init(Context context, int offlineZip) {
        mContext = context;
        initPlugins();
        offlineManager.setOffResId(offlineZip);
        offlineManager.init(context);
        H5Environment.setContext(context);
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isPageExist(String pageKey) {
        return pageManager.isPageExist(pageKey);
    }

    /**
     * A null context falls back to the one stored by init. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context, such as the application context, start the activity. The bundle's
     * extras are added after "url", so a "url" key in the bundle replaces the argument.
     */
    public void openUrl(Context context, String url, Bundle data) {
        if (context == null) {
            context = mContext;
        }
        H5Log.d(TAG, "openUrl " + url);
        Intent activityIntent = calcIntent(context, data);
        activityIntent.putExtra("url", url);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (data != null) {
            activityIntent.putExtras(data);
        }
        context.startActivity(activityIntent);
    }

    /**
     * Releases all sessions and pages and the offline manager; the plugin manager and the settings
     * stay as they are.
     */
    public void release() {
        sessionManager.onRelease();
        pageManager.onRelease();
        offlineManager.release();
    }

    public void setData(HashMap data) {
        this.data = data;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOfflineZipRes(int res) {
        offlineManager.setOffResId(res);
    }

    public void setPageManager(H5PageManager pageManager) {
        this.pageManager = pageManager;
    }

    public void setPluginManager(H5PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public void setResourceInterceptor(DrabelioResourceInterceptor interceptor) {
        this.resourceInterceptor = interceptor;
    }

    public void setTitleBarConfig(TitleBarConfig titleBarConfig) {
        this.titleBarConfig = titleBarConfig;
    }

    /**
     * Releases only the given session in the session manager, but the offline manager as a whole.
     */
    public void release(String sessionId) {
        sessionManager.onRelease(sessionId);
        offlineManager.release();
    }

    public void init(Context context) {
        this.init(context, 0);
    }


    /**
     * Same as openUrl(Context, String, Bundle) but always uses the context from init, so init must
     * have run first.
     */
    public void openUrl(String url, Bundle data) {
        Context context = mContext;
        H5Log.d(TAG, "openUrl " + url);
        Intent activityIntent = calcIntent(context, data);
        activityIntent.putExtra("url", url);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (data != null) {
            activityIntent.putExtras(data);
        }
        context.startActivity(activityIntent);
    }
}
