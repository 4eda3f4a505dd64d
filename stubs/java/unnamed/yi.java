// Stand-in for the biometric prompt's fragment (see dj, and README, Stand-ins).
package unnamed;

import androidx.fragment.app.Fragment;

/** The shown prompt: it closes with the outcome it is told and reports it to the helper. */
public final class yi extends Fragment {
    public static final int ERROR_CANCELED = 5;

    public dj prompt;

    /** The user authenticated. */
    public void succeed() {
        close();
        prompt.executor.execute(prompt.callback::onAuthenticationSucceeded);
    }

    /** The prompt ended with the error code and message (BiometricPrompt's ERROR_* codes). */
    public void fail(int code, String message) {
        close();
        prompt.executor.execute(() -> prompt.callback.onAuthenticationError(code, message));
    }

    /** Cancels the prompt for the reason given (3: the app cancelled it). */
    public void P(int reason) {
        fail(ERROR_CANCELED, "Authentication canceled (reason " + reason + ")");
    }

    private void close() {
        getParentFragmentManager().beginTransaction().remove(this).commitNow();
    }
}
