// Stand-in for the Flutter engine's lifecycle holder, which cannot be had here (see README, Stand-ins).
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;

/** The host activity's lifecycle, as the engine hands it to plugins. */
public final class HiddenLifecycleReference {
    public final Lifecycle lifecycle;

    public HiddenLifecycleReference(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
