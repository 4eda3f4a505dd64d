package unnamed;

/** A failed credential retrieval under the name its Kotlin subclasses use. */
public class CredentialRetrievalException extends GetCredentialException {
    public CredentialRetrievalException(String type, CharSequence errorMessage) {
        super(type, errorMessage);
    }
}
