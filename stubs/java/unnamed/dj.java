// Stand-in for the biometric prompt: the device's sensor and the system's prompt cannot be had here (see README, Stand-ins).
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.Executor;

/**
 * The prompt of one authentication. a(promptInfo) shows it: a yi fragment under the tag
 * androidx.biometric.BiometricFragment, which reports the outcome it is told (succeed, fail) to the
 * helper on the executor. a is the activity's fragment manager.
 */
public final class dj {
    public static final String TAG = "androidx.biometric.BiometricFragment";

    public final FragmentManager a;
    public final Executor executor;
    public final AuthenticationHelper callback;
    public Object promptInfo;

    public dj(FragmentActivity activity, Executor executor, AuthenticationHelper callback) {
        this.a = activity.getSupportFragmentManager();
        this.executor = executor;
        this.callback = callback;
    }

    public void a(Object promptInfo) {
        this.promptInfo = promptInfo;
        yi fragment = new yi();
        fragment.prompt = this;
        a.beginTransaction().add(fragment, TAG).commitNow();
    }
}
