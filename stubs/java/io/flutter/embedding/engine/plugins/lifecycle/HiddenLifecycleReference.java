// Stand-in for the Flutter engine's lifecycle holder, which cannot be had here (see README, Stand-ins).
package io.flutter.embedding.engine.plugins.lifecycle;

import unnamed.w11;

/** The host activity's lifecycle, as the engine hands it to plugins. */
public final class HiddenLifecycleReference {
    public final w11 lifecycle;

    public HiddenLifecycleReference(w11 lifecycle) {
        this.lifecycle = lifecycle;
    }
}
