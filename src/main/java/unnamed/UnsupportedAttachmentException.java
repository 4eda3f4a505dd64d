/*
 * Checked exception whose message names the attachment type that is not supported.
 */
package unnamed;

import androidx.annotation.NonNull;

public class UnsupportedAttachmentException extends Exception {
    public UnsupportedAttachmentException(@NonNull String type) {
        super("Attachment " + type + " not supported");
    }
}
