package unnamed

// Runs an authentication request and sends the wrapped result, or the wrapped error, back as the reply.
internal class AuthenticateCall(
    private val api: BiometricApi,
    private val optionsArg: AuthOptions,
    private val stringsArg: AuthStrings,
    private val reply: bh,
) {
    suspend operator fun invoke() {
        // Throwable is caught, so the reply is sent on success and on any failure.
        val wrapped = try {
            wrapResult(api.authenticate(optionsArg, stringsArg))
        } catch (e: Throwable) {
            wrapError(e)
        }
        reply.j(wrapped)
    }
}
