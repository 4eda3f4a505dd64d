package unnamed;

import java.util.Objects;

public final class EnumValues {
    public static int hashOf(Object value) {
        return Objects.hashCode(value);
    }
}
