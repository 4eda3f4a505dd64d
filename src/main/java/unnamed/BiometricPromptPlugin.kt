/*
 * Bridges Flutter calls to a biometric prompt: attaching to the engine registers this object as
 * the BiometricApi handler, and detaching clears it. The activity bindings keep the current
 * activity, its lifecycle, a KeyguardManager and a credentials checker. authenticate uses these to
 * reject a call early, then suspends until an AuthenticationHelper reports a result.
 * cancelAuthentication dismisses the running prompt through the helper stored during authenticate.
 */
package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Tag used by cancelAuthentication to look up the prompt's fragment in the prompt's fragment
 * manager.
 */
private const val BIOMETRIC_FRAGMENT_TAG = "androidx.biometric.BiometricFragment"
private const val LOG_TAG = "BiometricPromptCompat"

private const val BIOMETRIC_WEAK = 255
private const val DEVICE_CREDENTIAL = 32768
private const val BIOMETRIC_SUCCESS = 0

internal typealias SuspendBlock = suspend () -> Any?

class BiometricPromptPlugin : jf0, m3, BiometricApi {
    private var activity: Activity? = null
    private var prompt: AuthenticationHelper? = null
    private var lifecycle: Lifecycle? = null
    private var credentialsChecker: qb? = null
    private var keyguardManager: KeyguardManager? = null

    // Set just before authenticate suspends and cleared only in the helper's completion callback;
    // while it is set, authenticate answers ALREADY_IN_PROGRESS and cancelAuthentication tears
    // down the prompt.
    private val inProgress = AtomicBoolean(false)

    // Returns true whether or not a prompt was running, and false only when an exception is thrown
    // during teardown.
    override fun cancelAuthentication(): Boolean {
        try {
            if (inProgress.get()) {
                prompt?.apply {
                    biometricPrompt?.apply {
                        val fragmentManager = a
                        if (fragmentManager == null) {
                            Log.e(LOG_TAG, "Unable to start authentication. Client fragment manager was null.")
                        } else {
                            val fragment =
                                    fragmentManager.C(BIOMETRIC_FRAGMENT_TAG)
                                            as yi?
                            if (fragment == null) {
                                Log.e(
                                        LOG_TAG,
                                        "Unable to cancel authentication. BiometricFragment not found."
                                )
                            } else {
                                fragment.P(3)
                            }
                        }
                    }
                    // References are dropped even when no fragment was found, so a later cancel
                    // with nothing running does nothing.
                    biometricPrompt = null
                }
                prompt = null
            }

            return true
        } catch (e: Exception) {
            return false
        }
    }

    override fun onAttachedToEngine(binding: if0) {
        BiometricApi.setUp(binding.c, this)
    }

    override fun onDetachedFromEngine(binding: if0) {
        BiometricApi.setUp(binding.c, null)
    }

    // When the binding's activity is null, the activity, checker and keyguard fields keep their
    // earlier values, but the lifecycle is still replaced.
    override fun onAttachedToActivity(binding: s3) {
        val pluginBinding = binding as o72
        (pluginBinding.a_3 as Activity?)?.let {
            activity = it
            val appContext = it.baseContext
            credentialsChecker = qb(u2(it, 1))
            keyguardManager = appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        }
        val reference = pluginBinding.b as HiddenLifecycleReference
        lifecycle = reference.lifecycle
    }

    override fun onReattachedToActivityForConfigChanges(binding: s3) {
        val pluginBinding = binding as o72
        (pluginBinding.a_3 as Activity?)?.let {
            activity = it
            val appContext = it.baseContext
            credentialsChecker = qb(u2(it, 1))
            keyguardManager = appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        }
        val reference = pluginBinding.b as HiddenLifecycleReference
        lifecycle = reference.lifecycle
    }

    // Only the activity and lifecycle are cleared, so authenticate returns NO_ACTIVITY until a new
    // activity attaches; the checker and keyguard manager are kept.
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
        lifecycle = null
    }

    override fun onDetachedFromActivity() {
        activity = null
        lifecycle = null
    }

    override suspend fun authenticate(options: AuthOptions, strings: AuthStrings): AuthResult {
        val activity = activity
        if (inProgress.get()) return AuthResult(AuthResultCode.ALREADY_IN_PROGRESS, null)
        // Checks run in order, so a second call during a running prompt reports
        // ALREADY_IN_PROGRESS even if the activity has since gone.
        if (activity == null || activity.isFinishing) return AuthResult(AuthResultCode.NO_ACTIVITY, null)

        // Fragments require an activity that's a subclass of FragmentActivity.
        if (activity !is FragmentActivity) return AuthResult(AuthResultCode.NOT_FRAGMENT_ACTIVITY, null)
        // A missing KeyguardManager counts as not secure, and the call then passes only if the
        // checker returns BIOMETRIC_SUCCESS for BIOMETRIC_WEAK.
        if (keyguardManager?.isDeviceSecure != true) {
            if (credentialsChecker?.k(BIOMETRIC_WEAK) != BIOMETRIC_SUCCESS) return AuthResult(AuthResultCode.NO_CREDENTIALS, null)
        }

        inProgress.set(true)

        // For example, with biometricOnly false on SDK 29 and a secure keyguard, the result is
        // true; from R onward, the checker's answer for DEVICE_CREDENTIAL decides instead.
        val useDeviceCredentials: Boolean =
            if (!options.biometricOnly) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    keyguardManager?.isDeviceSecure ?: false
                } else {
                    (credentialsChecker?.k(DEVICE_CREDENTIAL)
                            == BIOMETRIC_SUCCESS)
                }
            } else {
                false
            }

        // The coroutine resumes only when the helper invokes work, which also clears inProgress.
        return suspendCoroutine { continuation ->
            val work = { result: AuthResult ->
                inProgress.set(false)
                continuation.resume(result)
            }

            val lifecycle = lifecycle
            val helper =
                    AuthenticationHelper(
                            lifecycle,
                        activity,
                        options,
                        strings,
                        work,
                            useDeviceCredentials
                    )
            // Kept so cancelAuthentication can reach the helper's prompt.
            prompt = helper
            // The helper observes the lifecycle when one was bound, otherwise the application's
            // activity callbacks.
            if (lifecycle != null) {
                lifecycle.addObserver(helper)
            } else {
                activity.application.registerActivityLifecycleCallbacks(helper)
            }

            val biometricPrompt = dj(
                    activity,
                    helper.executor,
                    helper
            )
            // Stored before the prompt starts, so a cancel arriving at once can already find it.
            helper.biometricPrompt = biometricPrompt
            biometricPrompt.a(helper.promptInfo)
        }
    }
}
