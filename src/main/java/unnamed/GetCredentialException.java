/*
 * Passes its type and message unchanged to CredentialException.
 */
package unnamed;

/** A failed credential retrieval. */
public class GetCredentialException extends CredentialException {
    public GetCredentialException(String type, CharSequence errorMessage) {
        super(type, errorMessage);
    }
}
