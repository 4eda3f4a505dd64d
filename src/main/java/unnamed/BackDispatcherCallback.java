package unnamed;

import android.window.OnBackInvokedDispatcher;

/**
 * An activity's back dispatcher; it is handed the platform's OnBackInvokedDispatcher once the
 * activity is created.
 */
public final class BackDispatcherCallback {
    public OnBackInvokedDispatcher dispatcher;

    public final void setDispatcher(OnBackInvokedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
