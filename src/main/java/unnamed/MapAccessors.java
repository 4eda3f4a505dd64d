package unnamed;

import com.google.crypto.tink.shaded.protobuf.LiteBridge;

/** How a schema reaches map fields, in the lite and the full runtime. */
public final class MapAccessors {
    public static final Object lite = LiteBridge.maps(true);
    public static final Object full = LiteBridge.maps(false);
}
