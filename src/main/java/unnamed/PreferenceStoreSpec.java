package unnamed;

/** A preferences DataStore by name; its file is files/datastore/<name>.preferences_pb. */
public final class PreferenceStoreSpec {
    public final String name;

    public PreferenceStoreSpec(String name) {
        this.name = name;
    }
}
