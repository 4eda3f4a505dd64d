package unnamed;

import java.io.Closeable;

/** Stream helpers. */
public final class IoHelper {
    private IoHelper() {
    }

    /** Closes the stream if there is one, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
