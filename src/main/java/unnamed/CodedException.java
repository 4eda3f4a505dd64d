/*
 * Unchecked exception carrying a required code string plus an optional message and details object;
 * getMessage returns the stored message.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CodedException extends RuntimeException {
    @NotNull private final String code;
    @Nullable private final String message;
    @Nullable private final Object details;

    public CodedException(String code, String message, Object details, int mask, DefaultArgs defaults) {
        // Bit 2 of mask drops the message and bit 4 drops details, e.g. mask 6 keeps only the code
        // and mask 0 keeps all three.
        this(code, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : details);
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final Object getDetails() {
        return this.details;
    }

    @Override
    @Nullable
    public String getMessage() {
        return this.message;
    }

    public CodedException(@NotNull String code, @Nullable String message, @Nullable Object details) {
        super();
        this.message = message;
        this.details = details;
        this.code = code;
    }
}
