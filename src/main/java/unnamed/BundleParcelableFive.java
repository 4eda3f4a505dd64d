package unnamed;

import android.os.Bundle;

/** A parcelled Bundle of another kind. */
public final class BundleParcelableFive extends BundleParcelable {
    public BundleParcelableFive(Bundle bundle) {
        super(bundle);
    }
}
