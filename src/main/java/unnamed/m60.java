package unnamed;

import com.google.android.gms.common.Feature;

/** A Play services API feature and its version. */
public final class m60 extends Feature {
    public m60(String name, int oldVersion, long version, boolean flag) {
        super(name, oldVersion, version);
    }

    public m60(String name, long version) {
        super(name, version);
    }
}
