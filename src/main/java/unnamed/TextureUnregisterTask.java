/*
 * Runnable that unregisters textureId through flutterJNI when run, and does nothing if flutterJNI
 * reports it is not attached at that moment.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

public final class TextureUnregisterTask implements Runnable {
    public final long textureId;
    public final FlutterJNI flutterJNI;

    public TextureUnregisterTask(long textureId, FlutterJNI flutterJNI) {
        this.textureId = textureId;
        this.flutterJNI = flutterJNI;
    }

    @Override
    public final void run() {
        if (!flutterJNI.isAttached()) {
            return;
        }

        flutterJNI.unregisterTexture(textureId);
    }
}
