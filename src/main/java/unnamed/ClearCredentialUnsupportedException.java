package unnamed;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Thrown when clearing credentials is not supported.
 */
public final class ClearCredentialUnsupportedException
        extends CredentialOperationException {

    @NotNull
    public static final ClearCredentialUnsupportedCompanion Companion = new ClearCredentialUnsupportedCompanion();
    @NotNull
    public static final String TYPE_CLEAR_CREDENTIAL_UNSUPPORTED_EXCEPTION = "androidx.credentials.TYPE_CLEAR_CREDENTIAL_UNSUPPORTED_EXCEPTION";

    /**
     * Passes mask bit 0, so the message ends up null.
     */
    @JvmOverloads
    public ClearCredentialUnsupportedException() {
        this(null, 1, null);
    }

    @JvmOverloads
    public ClearCredentialUnsupportedException(@Nullable CharSequence charSequence) {
        super("androidx.credentials.TYPE_CLEAR_CREDENTIAL_UNSUPPORTED_EXCEPTION", charSequence);
    }

    /**
     * Default-argument bridge: when bit 0 of defaultsMask is set the message argument counts as
     * omitted and null is used. For example, defaultsMask=1 ignores charSequence.
     */
    public ClearCredentialUnsupportedException(CharSequence charSequence, int defaultsMask, DefaultArgs marker) {
        this((defaultsMask & 1) != 0 ? null : charSequence);
    }

}
