package unnamed;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the connected API clients by key and the handler their connection work runs on. */
public final class ApiManager {
    public final Map clientsByKey = new ConcurrentHashMap();
    public final Map clients = this.clientsByKey;
    public final Handler handler;

    public ApiManager(Handler handler) {
        this.handler = handler;
    }
}
