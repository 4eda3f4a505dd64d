package unnamed;

/** A credential operation that failed: its type string and optional message. */
public class CredentialException extends Exception {
    public final String type;
    public final CharSequence errorMessage;

    public CredentialException(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public String getType() {
        return type;
    }
}
