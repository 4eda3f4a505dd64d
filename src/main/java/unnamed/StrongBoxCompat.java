package unnamed;

import android.security.keystore.KeyGenParameterSpec;

public final class StrongBoxCompat {
    /** Asks for the key to be made in StrongBox (API 28+). */
    public static void enableStrongBox(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }
}
