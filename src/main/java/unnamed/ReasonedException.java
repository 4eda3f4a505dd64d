/*
 * Passes a business code and message to the base exception and keeps an optional reason string,
 * which may be null, for getReason.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ReasonedException extends ExceptionBase {
    @Nullable
    private final String reason;

    public ReasonedException(@NonNull String bizCode, @NonNull String bizMsg, @Nullable String reason) {
        super(bizCode, bizMsg);
        this.reason = reason;
    }

    @Nullable
    public final String getReason() {
        return this.reason;
    }
}
