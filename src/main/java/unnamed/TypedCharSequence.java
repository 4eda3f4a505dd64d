/*
 * Pairs a character sequence with a type string that must not be empty, passing both to
 * CharSequenceBase. Contents may be null. The one-argument constructor goes through the mask
 * constructor, where bit 2 replaces contents with null. createFrom delegates to the companion.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TypedCharSequence extends CharSequenceBase {
    @NotNull
    public static final TypedCharSequenceCompanion Companion = new TypedCharSequenceCompanion();
    @NotNull
    private final String type;

    @JvmOverloads
    public TypedCharSequence(@NotNull String type, @Nullable CharSequence contents) {
        super(type, contents);
        this.type = type;
        // An empty type fails, and the following throw null ensures construction never goes on
        // past this point.
        if (getType().length() <= 0) {
            ArgumentChecks.fail("type must not be empty");
            throw null;
        }
    }

    @JvmOverloads
    public TypedCharSequence(@NotNull String type) {
        // A mask of 2 makes the next constructor pass null contents.
        this(type, null, 2, null);
    }

    public TypedCharSequence(String type, CharSequence contents, int mask, DefaultArgs defaultArgs) {
        // When bit 2 of mask is set the given contents are ignored and null is used, so mask 2
        // with any contents equals passing null.
        this(type, (mask & 2) != 0 ? null : contents);
    }

    @JvmStatic
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    @NotNull
    public static final CharSequenceBase createFrom(@NotNull String type, @Nullable String message) {
        Companion.getClass();
        // Construction is delegated to the companion; the getClass call before it only reads
        // Companion.
        return TypedCharSequenceCompanion.createFrom(type, message);
    }

    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    @NotNull
    public String getType() {
        return this.type;
    }
}
