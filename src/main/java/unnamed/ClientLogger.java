package unnamed;

import android.util.Log;

/** Logs a service client's events. */
public final class ClientLogger {
    public void log(String format, Object... args) {
        Log.i("ServiceClient", String.format(format, args));
    }
}
