package unnamed;

/** An item of a parcelled list, read as a held parcelable. */
public final class ParcelableListItem extends HeldParcelable {
}
