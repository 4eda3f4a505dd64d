package unnamed;

/** Turns a credential error's type string and message into the exception of that type. */
public final class CredentialExceptionMapper {
    public static GetCredentialException getCredentialExceptionTypeToException(String type, String message) {
        if (GetCredentialCancellationException.TYPE_GET_CREDENTIAL_CANCELLATION_EXCEPTION.equals(type)) {
            return new GetCredentialCancellationException(message);
        }
        return new GetCredentialException(type, message);
    }
}
