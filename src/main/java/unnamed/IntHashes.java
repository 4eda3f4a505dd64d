package unnamed;

public final class IntHashes {
    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }

    public static int mixOf(int value) {
        return Integer.hashCode(value);
    }
}
