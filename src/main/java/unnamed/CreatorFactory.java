package unnamed;

import android.os.Parcelable;

/** The creators of the Play-services parcelables that are not built from their own class. */
public final class CreatorFactory {
    public static final Parcelable.Creator apiMetadataCreator = new IndexedParcelCreator(0);

    private CreatorFactory() {
    }
}
