package unnamed;

import java.security.GeneralSecurityException;

/** Security failures thrown from callers that declare none: the checked exception leaves undeclared. */
public final class SecurityErrors {
    public static void raise(String message) {
        throw rethrow(new GeneralSecurityException(message));
    }

    /** Throws thrown as it is; the return type only lets a caller write {@code throw}. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
