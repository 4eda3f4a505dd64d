/*
 * Registers one back-invoked callback on a dispatcher while enabled and unregisters it while
 * disabled. The registered flag keeps each change down to at most one dispatcher call. The
 * callback type is chosen from the SDK level at construction.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackInvokeRegistration extends BackCallbackHolder {
    public boolean registered;
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;
    public final OnBackInvokedCallback callback;

    public BackInvokeRegistration(OnBackInvokedDispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;
        // SDK level 33 exactly gets a SimpleBackCallback; every other level gets an
        // AnimatedBackCallback.
        this.callback = Build.VERSION.SDK_INT == 33 ? new SimpleBackCallback(
                this, 1) :new AnimatedBackCallback(this, 1);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Repeating the current state does nothing, so the callback is never registered twice or
        // unregistered while absent.
        if (enabled && !this.registered) {
            this.dispatcher.registerOnBackInvokedCallback(this.priority, callback);
            this.registered = true;
        } else if (!enabled && this.registered) {
            dispatcher.unregisterOnBackInvokedCallback(callback);
            registered = false;
        }
    }
}
