/*
 * A string pair whose two parts are both marked non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class NamedValue extends StringPair {
    public NamedValue(@NonNull String first, @NonNull String second) {
        super(first, second);
    }
}
