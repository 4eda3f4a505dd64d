/*
 * Runtime exception with a required code plus an optional message and details. The five-argument
 * constructor drops arguments according to defaultsMask: mask 6 keeps only the code, and mask 2
 * keeps the code and the details.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exception carrying an error code, a message and details.
 */
public final class PluginException extends RuntimeException {
    @NotNull
    private final String code;
    @Nullable
    private final Object details;
    @Nullable
    private final String message;

    // bits 2 and 4 of defaultsMask leave message and details out
    public PluginException(String code, String message, Object details, int defaultsMask, DefaultArgs marker) {
        this(code, (defaultsMask & 2) != 0 ? null : message, (defaultsMask & 4) != 0 ? null : details);
    }

    public PluginException(@NotNull String code, @Nullable String message, @Nullable Object details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final Object getDetails() {
        return this.details;
    }

    /**
     * Returns this field rather than a message held by RuntimeException, so the result is null
     * whenever no message was given.
     */
    @Override
    @Nullable
    public String getMessage() {
        return this.message;
    }
}
