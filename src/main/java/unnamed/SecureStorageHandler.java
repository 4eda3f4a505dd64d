package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

/**
 * flutter_secure_storage's method-call handler: each call runs as WorkerTask kind 1 against the
 * storage, on the handler's own thread.
 */
public final class SecureStorageHandler implements MethodCallHandler {
    public static final String CHANNEL = "plugins.it_nomads.com/flutter_secure_storage";
    public final SecureStoragePrefs storage;
    public final Handler workerHandler;

    public SecureStorageHandler(Context context) {
        this.storage = new SecureStoragePrefs(context);
        HandlerThread thread = new HandlerThread("FlutterSecureStorage");
        thread.start();
        this.workerHandler = new Handler(thread.getLooper());
    }

    @Override
    public void handleMethodCall(SharedPrefsRequest call, SharedPrefsResult result) {
        Message2 message = call instanceof Message2 ? (Message2) call : new Message2(call.method, call.arguments);
        workerHandler.post(new WorkerTask(message, result, this, 1));
    }

    /** The call's "key" argument under the storage's prefix. */
    public static String resolveKey(SecureStorageHandler handler, Message2 call) {
        return handler.storage.keyPrefix + "_" + ((Map) call.arguments).get("key");
    }
}
