/*
 * Wraps a preference name so keys compare by that string. Equal names give equal keys with equal
 * hashes, which makes them usable as map keys.
 */
package unnamed;

/** The name of one stored preference. */
public final class RecentItemKey {
    public final String value;

    public RecentItemKey(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RecentItemKey && ((RecentItemKey) obj).value.equals(this.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }
}
