package unnamed;

/** A credential exception whose type is checked by the subclass. */
public class CharSequenceBase extends CredentialException {
    public CharSequenceBase(String type, CharSequence errorMessage) {
        super(type, errorMessage);
    }
}
