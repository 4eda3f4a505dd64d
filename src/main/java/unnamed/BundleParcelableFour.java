package unnamed;

import android.os.Bundle;

/** A parcelled Bundle of another kind. */
public final class BundleParcelableFour extends BundleParcelable {
    public BundleParcelableFour(Bundle bundle) {
        super(bundle);
    }
}
