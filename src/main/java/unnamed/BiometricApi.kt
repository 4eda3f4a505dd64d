package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** What an authentication may use: biometrics only, and whether it outlasts the app going to the background. */
class AuthOptions(val biometricOnly: Boolean, val sticky: Boolean)

/** The prompt's texts. */
class AuthStrings(val reason: String, val signInTitle: String, val cancelButton: String)

enum class AuthResultCode { SUCCESS, FAILURE, ALREADY_IN_PROGRESS, NO_ACTIVITY, NOT_FRAGMENT_ACTIVITY, NO_CREDENTIALS }

/** The biometric plugin's calls from Dart. */
interface BiometricApi {
    suspend fun authenticate(options: AuthOptions, strings: AuthStrings): AuthResult

    fun cancelAuthentication(): Boolean

    companion object {
        const val CHANNEL = "plugins.flutter.io/local_auth_android"

        /**
         * Registers api on the messenger's channel (null unregisters it). "authenticate" {biometricOnly,
         * sticky, reason, signInTitle, cancelButton} answers [[code, errorMessage]] once the prompt
         * ends; "cancelAuthentication" answers [true] unless dismissing the prompt failed.
         */
        fun setUp(messenger: FlutterEngineInstance, api: BiometricApi?) {
            messenger.setMethodCallHandler(CHANNEL, api?.let {
                MethodCallHandler { call, result ->
                    val args = call.arguments as? Map<*, *> ?: emptyMap<Any, Any>()
                    when (call.method) {
                        "authenticate" -> {
                            val authenticate = AuthenticateCall(
                                it,
                                AuthOptions(args["biometricOnly"] == true, args["sticky"] == true),
                                AuthStrings(args["reason"] as String? ?: "", args["signInTitle"] as String? ?: "", args["cancelButton"] as String? ?: ""),
                                bh(result),
                            )
                            suspend { authenticate() }.startCoroutine(Continuation(EmptyCoroutineContext) { done -> done.getOrThrow() })
                        }
                        "cancelAuthentication" -> bh(result).j(wrapResult(it.cancelAuthentication()))
                        else -> result.notImplemented()
                    }
                }
            })
        }
    }
}

/** A call's reply: j sends the wrapped answer. */
class bh(private val result: SharedPrefsResult) {
    fun j(reply: Any?) = result.success(reply)
}

/** An answer as the channel carries it: [value], an AuthResult as [code, errorMessage]. */
internal fun wrapResult(result: Any?): List<Any?> =
    listOf(if (result is AuthResult) listOf(result.code.name, result.errorMessage) else result)

internal fun wrapError(error: Throwable): List<Any?> =
    listOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause)

/** The fragment manager's fragment of that tag. */
internal fun FragmentManager.C(tag: String): Fragment? = findFragmentByTag(tag)
