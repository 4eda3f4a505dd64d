package unnamed;

import android.os.Handler;

/** Runs coroutines on a Handler's thread. */
public final class HandlerDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }
}
