package unnamed;

import android.os.Bundle;

/**
 * A callback tied to a host's lifecycle (WorkerTask kind 7 replays the states it missed); each
 * step does nothing unless overridden.
 */
public class LifecycleCallback {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
