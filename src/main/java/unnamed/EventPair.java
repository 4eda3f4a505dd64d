package unnamed;

/**
 * A key and its value, for building maps.
 */
public final class EventPair {
    public final Object first;
    public final Object second;

    public EventPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
