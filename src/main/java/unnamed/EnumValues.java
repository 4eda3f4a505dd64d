package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;

import java.util.Objects;

public final class EnumValues {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int hashOf(Object value) {
        return Objects.hashCode(value);
    }

    /** The protobuf-lite message methods, which the messages' switch maps are indexed by. */
    public static MethodToInvoke[] values() {
        return MethodToInvoke.values();
    }

    /** The values of the plugin's billing response enum, which the switch maps are sized by. */
    public static BillingResponse[] allValues() {
        return BillingResponse.values();
    }
}
