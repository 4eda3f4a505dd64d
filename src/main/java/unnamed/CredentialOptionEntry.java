package unnamed;

/** One option of a credential request. */
public class CredentialOptionEntry {
}
