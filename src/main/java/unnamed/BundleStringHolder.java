package unnamed;

import android.os.Bundle;

/** A parcelled Bundle with an error message and a key. */
public final class BundleStringHolder {
    public final Bundle data;
    public final String errorMessage;
    public final String key;

    public BundleStringHolder(Bundle data, String errorMessage, String key) {
        this.data = data;
        this.errorMessage = errorMessage;
        this.key = key;
    }
}
