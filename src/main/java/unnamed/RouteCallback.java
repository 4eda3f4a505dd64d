package unnamed;

import android.content.Context;

/** Where the presenter of a face screen runs: it gives the application context. */
public interface RouteCallback {
    Context getApplicationContext();
}
