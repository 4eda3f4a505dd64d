/*
 * Holds two ints and a Bundle from a parcel; the Bundle reference is stored as given.
 */
package unnamed;

import android.os.Bundle;

/** Two parcelled ints and a Bundle. */
public final class IntBundleHolder {
    public final int first;
    public final int second;
    public final Bundle data;

    public IntBundleHolder(int first, int second, Bundle data) {
        this.first = first;
        this.second = second;
        this.data = data;
    }
}
