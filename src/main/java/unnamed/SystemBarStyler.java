/*
 * Controls one activity's system bars. applyStyle picks an SDK-specific helper, applies those
 * status- and navigation-bar settings the spec sets and the running API level supports, then
 * remembers the spec. reapply resets the decor view's visibility flags according to fullscreen and
 * replays the remembered spec. The constructor registers a listener on the callback host that
 * points back to this styler.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class SystemBarStyler {
    public final Activity activity;
    public final ActivityHolder callbackHost;
    public final ContentHelper contentHelper;
    /**
     * When true, reapply clears every visibility flag and turns off the fullscreen layout instead
     * of restoring the defaults.
     */
    public boolean fullscreen = false;
    public int defaultSystemUiFlags;
    public StyleSpec style;

    public SystemBarStyler(Activity activity, ActivityHolder callbackHost, ContentHelper contentHelper) {
        ActivityRef listener = new ActivityRef(this, 17);
        this.activity = activity;
        this.callbackHost = callbackHost;
        callbackHost.listener = listener;
        this.contentHelper = contentHelper;
        defaultSystemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    public final void applyStyle(StyleSpec spec) {
        Window win = activity.getWindow();
        win.getDecorView();

        int sdk = Build.VERSION.SDK_INT;
        AudioDeviceUtils controller;

        // Newest helper first: API 35 and up, 30 to 34, 26 to 29, and a legacy helper below 26.
        if (sdk >= 35) {
            controller = new ApiLevel35StyleHelper(win);
        } else if (sdk >= 30) {
            controller = new ApiLevel30StyleHelper(win);
        } else if (sdk >= 26) {
            controller = new ApiLevel26StyleHelper(win);
        } else {
            controller = new LegacyStyleHelper(win);
        }

        // Below API 30, the window must draw bar backgrounds and have the translucent flags
        // cleared for the bar colours set below to show.
        if (sdk < 30) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        BarStyle statusStyle = spec.statusBarStyle;
        // A null style leaves the icon appearance untouched; DARK turns light-bar mode on and
        // LIGHT turns it off.
        if (statusStyle != null) {
            switch (statusStyle) {
                case DARK:
                    controller.setLightStatusBar(true);
                    break;
                case LIGHT:
                    controller.setLightStatusBar(false);
                    break;
            }
        }

        Integer statusColor = spec.statusBarColor;
        // Bar colours are applied only below API 35.
        if (statusColor != null && sdk < 35) {
            win.setStatusBarColor(statusColor);
        }

        Boolean statusContrast = spec.statusBarContrast;
        if (statusContrast != null && sdk >= 29) {
            win.setStatusBarContrastEnforced(statusContrast);
        }

        BarStyle navStyle;
        // Navigation style and colour need API 26, the divider 28 to 34, and the contrast flags 29
        // or later.
        if (sdk >= 26) {
            navStyle = spec.navigationBarStyle;
            if (navStyle != null) {
                switch (navStyle) {
                    case DARK:
                        controller.setLightNavigationBar(true);
                        break;
                    case LIGHT:
                        controller.setLightNavigationBar(false);
                        break;
                }
            }

            Integer navColor = spec.navigationBarColor;
            if (navColor != null && sdk < 35) {
                win.setNavigationBarColor(navColor);
            }
        }

        Integer navDivider = spec.navigationBarDividerColor;
        if (navDivider != null && sdk >= 28 && sdk < 35) {
            win.setNavigationBarDividerColor(navDivider);
        }

        Boolean navContrast = spec.navigationBarContrast;
        if (navContrast != null && sdk >= 29) {
            win.setNavigationBarContrastEnforced(navContrast);
        }

        // Saved even when some fields were skipped, so reapply replays the full spec.
        this.style = spec;
    }

    public final void reapply() {
        if (fullscreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
            Logger2.setFullscreenLayout(activity.getWindow(), false);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(defaultSystemUiFlags);
        }

        StyleSpec currentStyle = style;
        if (currentStyle != null) {
            // Nothing is reapplied if applyStyle has never run.
            applyStyle(currentStyle);
        }
    }
}
