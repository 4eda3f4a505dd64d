package unnamed;

import java.util.function.Function;

/** Builds a MAC primitive from a key; kind 12 takes an AesCmacKey. */
public final class MacFactory implements Function<Object, Object> {
    public final int kind;

    public MacFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public MessageAuthenticator apply(Object key) {
        return new TruncatedMacPrimitive((AesCmacKey) key);
    }
}
