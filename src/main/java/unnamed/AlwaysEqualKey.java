package unnamed;

import java.util.Objects;

/**
 * A key which is always equal to the other keys of this class.
 */
public final class AlwaysEqualKey implements KeyContract {
    @Override
    public final boolean equals(Object o) {
        return o instanceof AlwaysEqualKey;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(AlwaysEqualKey.class);
    }
}
