package unnamed;

import android.os.Bundle;

/** A parcelled Bundle of another kind. */
public final class BundleParcelableThree extends BundleParcelable {
    public BundleParcelableThree(Bundle bundle) {
        super(bundle);
    }
}
