/*
 * Holds two shared accessors, built by LiteBridge.lists with true for lite and false for full.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.LiteBridge;

public final class RepeatedFieldAccessors {
    public static final RepeatedFieldAccess lite = new RepeatedFieldAccess(LiteBridge.lists(true));
    public static final RepeatedFieldAccess full = new RepeatedFieldAccess(LiteBridge.lists(false));
}
