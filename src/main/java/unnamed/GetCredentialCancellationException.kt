package unnamed

import kotlin.jvm.JvmOverloads

/**
 * Thrown when the user cancels a credential retrieval flow.
 *
 * @property errorMessage the error message, if one applies
 */
class GetCredentialCancellationException @JvmOverloads constructor(
    errorMessage: CharSequence? = null
) : GetCredentialException(
        TYPE_GET_CREDENTIAL_CANCELLATION_EXCEPTION,
        errorMessage
    ) {

    /**
     * Every instance carries this fixed type string; only the optional message differs between
     * instances.
     */
    companion object {
        /**
         * The type value for a user-cancelled credential request.
         */
        const val TYPE_GET_CREDENTIAL_CANCELLATION_EXCEPTION =
            "android.credentials.GetCredentialException.TYPE_USER_CANCELED"
    }
}
