/*
 * Holds a credential's fields as public finals assigned straight from the constructor; the arrays
 * and the list are stored as passed, not cloned, so the caller's later changes to them show
 * through here.
 */
package unnamed;

import java.util.List;

/** A parcelled credential: its id and JSON bytes, names, a string list and two URIs. */
public final class ByteStringListHolder {
    public final byte[] credentialId;
    public final byte[] credentialJson;
    public final String displayName;
    public final String email;
    /**
     * Raw List, so the element type is not checked.
     */
    public final List tags;
    public final String photoUri;
    public final String avatarUri;

    public ByteStringListHolder(byte[] credentialId, byte[] credentialJson, String displayName, String email, List tags, String photoUri, String avatarUri) {
        this.credentialId = credentialId;
        this.credentialJson = credentialJson;
        this.displayName = displayName;
        this.email = email;
        this.tags = tags;
        this.photoUri = photoUri;
        this.avatarUri = avatarUri;
    }
}
