/*
 * Runs one of three jobs chosen by kind, with the four Object slots holding different things per
 * job and cast back in run. Kind 0 closes a nested menu and may act on a submenu item. Kind 1
 * loads configuration under the config center's lock, records the elapsed time and releases a
 * latch. Any other kind applies insets and then starts an animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.security.bio.utils.BioLog;

public final class BackgroundTask implements Runnable {
    // 0: submenu hover action, 1: config center loading, otherwise: insets animation start.
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object value;
    public final Object callback;

    /**
     * The caller must fill each slot with the type that run casts it to for the given kind; a
     * mismatch surfaces only when run executes, as a ClassCastException.
     */
    public BackgroundTask(Object owner, Object target, Object value, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.value = value;
        this.callback = callback;
    }

    /**
     * Fixes kind to 2, which run handles in its default branch, and stores each argument in the
     * slot that branch reads: view in target, animation in value, bounds in callback, animator in
     * owner.
     */
    public BackgroundTask(View view, AnimationHolder animation, ActivityHolder bounds, ValueAnimator animator) {
        kind = 2;
        target = view;
        value = animation;
        callback = bounds;
        owner = animator;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NestedMenuPopup adapter = (NestedMenuPopup) ((PopupHolder) owner).popup;
                MenuItemEntry menuItem = (MenuItemEntry) value;
                NestedMenuInfo menuInfo = (NestedMenuInfo) target;
                // shouldCloseImmediately is true only while close runs and is cleared right after;
                // a null menuInfo skips the close.
                if (menuInfo != null) {
                    adapter.shouldCloseImmediately = true;
                    menuInfo.menu.close(false);
                    adapter.shouldCloseImmediately = false;
                }
                // The action with flag 4 runs only for an item that is both enabled and has a
                // submenu; otherwise nothing further happens.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuModel) callback).performItemAction(menuItem, null, 4);
                    break;
                }
                break;
            case 1:
                ConfigCenter configCenter = (ConfigCenter) owner;
                synchronized (configCenter) {
                    long startMillis = SystemClock.uptimeMillis();
                    ConfigCenter.initContext(configCenter, (Context) target);
                    // A null or empty value skips config loading. A value containing a slash is
                    // loaded as a path; any other value is kept as configName and loaded by name.
                    // For example, "a/b.json" goes by path and "main" goes by name.
                    if (!TextUtils.isEmpty((String) value)) {
                        if (((String) value).contains("/") || ((String) value).contains("file://")) {
                            ConfigCenter.loadConfigFromPath(configCenter, configCenter.settings, (String) value);
                        } else {
                            configCenter.configName = (String) value;
                            ConfigCenter.loadConfigByName(configCenter, configCenter.settings, (String) value);
                        }
                    }
                    configCenter.frameworkConfig = configCenter.loader.loadFramework((Context) target, (ConfigCallback) callback);
                    long endMillis = SystemClock.uptimeMillis();
                    configCenter.frameworkLoadTime = endMillis - startMillis;
                    BioLog.i("ConfigCenter consume framework Time " + configCenter.frameworkLoadTime);
                    // Counting down last means any thread waiting on readyLatch sees
                    // frameworkConfig and frameworkLoadTime already set.
                    configCenter.readyLatch.countDown();
                    break;
                }
            default:
                InsetsApplier.apply((View) target, (AnimationHolder) value, (ActivityHolder) callback);
                ((ValueAnimator) owner).start();
                break;
        }
    }
}
