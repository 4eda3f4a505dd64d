/*
 * A NoSuchElementException subtype that only passes its message, which may be null, to the parent
 * class.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.Nullable;

public final class MissingElementException extends NoSuchElementException {
    public MissingElementException(@Nullable String message) {
        super(message);
    }
}
