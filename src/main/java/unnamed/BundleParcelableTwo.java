package unnamed;

import android.os.Bundle;

/** A parcelled Bundle of another kind. */
public final class BundleParcelableTwo extends BundleParcelable {
    public BundleParcelableTwo(Bundle bundle) {
        super(bundle);
    }
}
