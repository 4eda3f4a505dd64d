/*
 * Holds two shared factories, built once when the class loads: lite from
 * LiteBridge.instances(true), full from instances(false).
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.LiteBridge;

public final class InstanceFactories {
    public static final InstanceFactory lite = new InstanceFactory(LiteBridge.instances(true));
    public static final InstanceFactory full = new InstanceFactory(LiteBridge.instances(false));
}
