package unnamed;

import android.util.Log;

import androidx.window.extensions.WindowExtensionsProvider;

import kotlin.jvm.internal.Reflection;

/**
 * Util to get window extension version
 */
public abstract class EmbeddingVersion {
    public static final String TAG = Reflection.getOrCreateKotlinClass(EmbeddingVersion.class).getSimpleName();

    /**
     * Get extension version
     *
     * @return the vendor API level, or 0 if the extension is not found or is a STUB
     * see {@link androidx.window.extensions.WindowExtensionsProvider#getWindowExtensions()}:getVendorApiLevel
     */
    public static int getVendorApiLevel2() {
        // Returns 0 if the extensions class cannot be loaded on this device, or if the provider is
        // a stub that throws UnsupportedOperationException.
        try {
            return WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
        } catch (NoClassDefFoundError e) {
            // Logs only when ck.a equals cc2.LOG. The return value is 0 either way.
            if (ck.a == cc2.LOG) {
                Log.d(TAG, "Embedding extension version not found");
            }
        } catch (UnsupportedOperationException e) {
            if (ck.a == cc2.LOG) {
                Log.d(TAG, "Stub Extension");
            }
        }
        return 0;
    }
}
