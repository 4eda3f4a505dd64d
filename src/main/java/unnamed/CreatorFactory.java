package unnamed;

import android.os.Parcelable;

/** The creators of the parcelables that are not built from their own class; an instance reads the given kind. */
public final class CreatorFactory extends IndexedParcelCreator {
    public static final Parcelable.Creator apiMetadataCreator = new IndexedParcelCreator(0);

    public CreatorFactory(int kind) {
        super(kind);
    }
}
