/*
 * Immutable pairing of a name with an int value.
 */
package unnamed;

public final class StringIntPair {
    public final String name;
    public final int value;

    public StringIntPair(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
