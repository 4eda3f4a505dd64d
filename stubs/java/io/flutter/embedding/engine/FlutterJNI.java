// Stand-in for the Flutter engine, which cannot be had here (see README, Stand-ins).
package io.flutter.embedding.engine;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Flutter engine's native interface: keeps the attach state and the textures the
 * renderer has registered.
 */
public final class FlutterJNI {
    private boolean attached;
    public final Set<Long> textures = new HashSet<>();

    public void attachToNative() {
        attached = true;
    }

    public void detachFromNativeAndReleaseResources() {
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }

    public void registerTexture(long textureId) {
        textures.add(textureId);
    }

    public void unregisterTexture(long textureId) {
        textures.remove(textureId);
    }
}
