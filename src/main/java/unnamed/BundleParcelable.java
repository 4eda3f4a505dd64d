/*
 * Holds one Bundle, fixed at construction and shared by the BundleParcelableTwo–Five subclasses.
 */
package unnamed;

import android.os.Bundle;

/** A parcelled Bundle. */
public class BundleParcelable {
    public final Bundle bundle;

    public BundleParcelable(Bundle bundle) {
        this.bundle = bundle;
    }
}
