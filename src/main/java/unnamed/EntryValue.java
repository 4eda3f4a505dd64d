package unnamed;

/** The value of a KeyValueList entry: a parcelable of its own kind. */
public abstract class EntryValue extends ParcelableBase {
}
