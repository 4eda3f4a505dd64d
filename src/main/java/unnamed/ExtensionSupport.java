package unnamed;

import com.google.crypto.tink.shaded.protobuf.LiteBridge;

/** Extension handling of the lite runtime and of the full one (null: this runtime has none). */
public final class ExtensionSupport {
    public static final ExtensionHandler lite = new ExtensionHandler(LiteBridge.extensions(true));
    public static final ExtensionHandler full = LiteBridge.extensions(false) == null ? null : new ExtensionHandler(LiteBridge.extensions(false));
}
