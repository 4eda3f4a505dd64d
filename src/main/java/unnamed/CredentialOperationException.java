/*
 * A CredentialException subclass that hands the type string and optional message straight to its
 * parent.
 */
package unnamed;

/** A failed clear-credential operation. */
public class CredentialOperationException extends CredentialException {
    public CredentialOperationException(String type, CharSequence errorMessage) {
        super(type, errorMessage);
    }
}
