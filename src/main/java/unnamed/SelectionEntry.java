/*
 * Carries one immutable string key, the kind of entry SelectionState holds as current.
 */
package unnamed;

public final class SelectionEntry {
    public final String key;

    public SelectionEntry(String key) {
        this.key = key;
    }
}
