/*
 * Runs one biometric or device-credential prompt and turns its outcome into an AuthResult for
 * completionHandler. The prompt bundle is built once, at construction, from the strings and the
 * allowCredentials choice. The helper watches its activity both as a lifecycle observer and as an
 * application activity callback. stop removes both registrations before it reports, so later
 * lifecycle events no longer reach this request.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.hardware.biometrics.BiometricManager.Authenticators
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

/**
 * One authentication: the prompt (biometricPrompt) shows promptInfo, made from the strings and
 * options, and its outcome completes the request. Leaving the activity cancels a prompt that is
 * not sticky.
 */
class AuthenticationHelper(
    private val lifecycle: Lifecycle?,
    private val activity: FragmentActivity,
    private val options: AuthOptions,
    strings: AuthStrings,
    private val completionHandler: (AuthResult) -> Unit,
    allowCredentials: Boolean,
) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    var biometricPrompt: dj? = null
    val executor: Executor = MainThreadExecutor2.INSTANCE
    val promptInfo = Bundle().apply {
        putString("title", strings.signInTitle)
        putString("description", strings.reason)
        // With device credentials the system offers them instead of a cancel button.
        if (!allowCredentials) putString("negativeButtonText", strings.cancelButton)
        // Without credentials only weak biometrics are allowed. With credentials, the
        // weak-biometric and device-credential flags are OR-ed together.
        putInt(
            "allowedAuthenticators",
            if (allowCredentials) Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL else Authenticators.BIOMETRIC_WEAK,
        )
    }

    fun onAuthenticationSucceeded() = stop(AuthResult(AuthResultCode.SUCCESS, null))

    /**
     * The text keeps the platform's error code. For example, message "Canceled" with code 5
     * becomes "Canceled (error 5)".
     */
    fun onAuthenticationError(errorCode: Int, message: CharSequence) =
        stop(AuthResult(AuthResultCode.FAILURE, "$message (error $errorCode)"))

    /**
     * Both registrations are removed before completionHandler runs, so a later pause cannot act on
     * a request that has already finished.
     */
    private fun stop(result: AuthResult) {
        lifecycle?.removeObserver(this)
        activity.application.unregisterActivityLifecycleCallbacks(this)
        completionHandler(result)
    }

    /**
     * A lifecycle pause is handled the same way as the activity-paused callback for this helper's
     * activity.
     */
    override fun onPause(owner: LifecycleOwner) = onActivityPaused(activity)

    override fun onActivityPaused(paused: Activity) {
        // Only pauses of this helper's own activity count, and a sticky prompt stays open across
        // them.
        if (paused === activity && !options.sticky) {
            (biometricPrompt?.a?.C(dj.TAG) as yi?)?.P(3)
        }
    }

    override fun onActivityCreated(created: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(started: Activity) {}

    override fun onActivityResumed(resumed: Activity) {}

    override fun onActivityStopped(stopped: Activity) {}

    override fun onActivitySaveInstanceState(saved: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(destroyed: Activity) {}
}
