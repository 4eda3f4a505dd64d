package androidx.window.extensions;

/**
 * Stand-in for the device's window-extensions provider (androidx.window.extensions, not served here).
 * A device without vendor extensions has only the stub, which throws.
 */
public final class WindowExtensionsProvider {
    public interface WindowExtensions {
        int getVendorApiLevel();
    }

    public static WindowExtensions getWindowExtensions() {
        throw new UnsupportedOperationException("Stub");
    }
}
